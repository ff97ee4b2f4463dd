/*
 * Supplies a mediation banner. It builds an AMoAdView, gives it the server parameter as its sid,
 * turns on tap animation, requests a fresh ad and hands the view straight to the listener.
 */
package com.calriza.android.admob;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import jp.co.cyberagent.AMoAdView;

public class Amoad implements CustomEventBanner {

	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest request) {
		AMoAdView adview = new AMoAdView(activity);
		adview.setSid(serverParameter);
		adview.setClickAanimation(true);  // 広告タップ時にアニメーション表示
		adview.setContentSizeIdentifier(2);
		adview.requestFreshAd();
		listener.onReceivedAd(adview);  // 広告の表示
	}

}
