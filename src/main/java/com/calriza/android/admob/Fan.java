/*
 * Supplies a mediation banner. It creates a NendAdView from the activity, a fixed numeric id and
 * the server parameter, starts its load and hands the view to the listener at once.
 */
package com.calriza.android.admob;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import net.nend.android.NendAdView;

public class Fan implements CustomEventBanner {

	@Override
	public void requestBannerAd(
			CustomEventBannerListener listener,
			Activity activity, 
			String label,
			String serverParameter,
			AdSize adSize,
			MediationAdRequest request) {
		NendAdView nendAdView = new NendAdView(activity, 27765, serverParameter);
		nendAdView.loadAd();
		listener.onReceivedAd(nendAdView);
	}
	
}
