// Stand-in for the Google Mobile Ads SDK (not available here; ads are a service that is not rebuilt).
// No ad is fetched or drawn: loadAd just reports "loaded" on the main looper; show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener mListener;
	private boolean mLoaded;
	private boolean mShown;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	// The listener is read when the posted task runs: MainActivity sets it after loadAd.
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			mLoaded = true;
			if (mListener != null) mListener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		System.out.println("InterstitialAd stand-in: show() (nothing drawn)");
		mShown = true;
	}

	// Test hook: whether show() was called.
	public boolean isShowing() {
		return mShown;
	}
}
