package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: its trackers log the hits they are given and send nothing.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private Logger logger = new Logger() {
		@Override
		public void info(String message) {
			Log.i("Analytics", message);
		}
	};

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Ignores configResId; the library reads tracker settings from that XML resource.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker(this);
	}
}
