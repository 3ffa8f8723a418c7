/*
 * Sets up process-wide state when the application starts. It keeps the application context in a
 * static field for getAppContext, which returns null before onCreate. It also configures the
 * shared ImageLoader with a disk cache of Constants.Disk_Cash_Size, which must happen before any
 * displayImage call.
 */
package com.alsavio.kndsoft.util;

import android.app.Application;
import android.content.Context;

import com.alsavio.kndsoft.comics.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

/**
 * Holds the application context for Tools, sets up the image loader and keeps one tracker per
 * TrackerName.
 */
public class FunnyCommicApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private static Context context;
	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCacheSize(Constants.Disk_Cash_Size)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static Context getAppContext() {
		return context;
	}

	/**
	 * Synchronized so that two threads asking at once build only one tracker; each TrackerName
	 * gets its own tracker, all made from the app_tracker configuration.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker));
		}
		return mTrackers.get(trackerId);
	}
}
