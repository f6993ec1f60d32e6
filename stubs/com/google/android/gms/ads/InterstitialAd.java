// Stand-in for the Google Mobile Ads interstitial, which is not served here: it takes the ad unit and
// the requests and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
