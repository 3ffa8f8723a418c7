package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: the callbacks that the app overrides.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
