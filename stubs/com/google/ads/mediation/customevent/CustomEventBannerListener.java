/*
 * Stand-in for the AdMob SDK's custom-event listener (an outside ad service): the mediation host's
 * side, which a custom event hands its banner view to.
 */
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	public void onReceivedAd(View view);
}
