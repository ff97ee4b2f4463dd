/*
 * Stand-in for the AdMob SDK's custom-event banner (an outside ad service): the call that the
 * mediation host makes on a custom event to get its banner view.
 */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
			String serverParameter, AdSize adSize, MediationAdRequest request);
}
