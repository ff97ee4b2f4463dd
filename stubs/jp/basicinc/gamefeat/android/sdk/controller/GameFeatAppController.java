/*
 * Stand-in for the GameFeat SDK's ad wall (an outside ad service): showing the wall only writes a
 * log line naming the screen that asked for it.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;
import android.util.Log;

public class GameFeatAppController {

	public static void show(Context _context) {
		Log.i("GameFeat", "ad wall shown for " + _context.getClass().getName());
	}
}
