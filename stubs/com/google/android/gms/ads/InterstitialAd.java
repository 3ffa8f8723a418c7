package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad: it serves no ad, so a load fails with no fill and
 * it is never loaded.
 */
public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails synchronously; the library reports load results asynchronously.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
