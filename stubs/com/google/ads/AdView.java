/*
 * Stand-in for the AdMob SDK's banner view (an outside ad service): a plain, empty view. It
 * fetches and shows no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity _activity, AdSize _adSize, String _adUnitId) {
		super(_activity);
	}

	public void loadAd(AdRequest _request) {
	}
}
