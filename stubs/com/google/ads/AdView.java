/*
 * Stand-in for the AdMob SDK's banner view (an outside ad service): a plain, empty view of the
 * banner's size. It fetches and shows no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private final AdSize adSize;

	public AdView(Activity _activity, AdSize _adSize, String _adUnitId) {
		super(_activity);
		this.adSize = _adSize;
	}

	public void loadAd(AdRequest _request) {
	}

	@Override
	protected void onMeasure(int _widthSpec, int _heightSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int)(adSize.width * density), _widthSpec),
				resolveSize((int)(adSize.height * density), _heightSpec));
	}
}
