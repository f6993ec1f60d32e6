package com.evbera.hiddenobjects1;

import com.google.android.gms.ads.InterstitialAd;

public class GlobalConstant {

	public static InterstitialAd mInterstitialAd;
	// Zero-based index of the stage just reached, shown by NextGameActivity.
	public static int m_icount;
}
