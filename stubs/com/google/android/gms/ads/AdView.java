// Stand-in for the Google Mobile Ads SDK (not available here; ads are a service that is not rebuilt).
// An empty View: no ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {}
}
