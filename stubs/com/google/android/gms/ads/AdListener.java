// Stand-in for the Google Mobile Ads SDK (not available here; ads are a service that is not rebuilt).
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {}
}
