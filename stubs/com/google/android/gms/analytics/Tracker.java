package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for the analytics service's tracker: it logs each hit and sends nothing.
 */
public class Tracker {

	private final GoogleAnalytics analytics;

	Tracker(GoogleAnalytics analytics) {
		this.analytics = analytics;
	}

	public void send(Map<String, String> hit) {
		analytics.getLogger().info("hit " + hit);
	}
}
