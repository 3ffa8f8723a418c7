package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics service's logger (an outside service that is not rebuilt here).
 */
public interface Logger {

	void info(String message);
}
