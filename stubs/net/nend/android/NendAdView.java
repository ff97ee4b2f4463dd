/*
 * Stand-in for the nend SDK's banner view (an outside ad service): a plain, empty view. It fetches
 * and shows no ad.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdView extends View {

	public NendAdView(Context _context, int _spotId, String _apiKey) {
		super(_context);
	}

	public void loadAd() {
	}
}
