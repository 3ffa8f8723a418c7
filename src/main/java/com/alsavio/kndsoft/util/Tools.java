/*
 * Static helpers shared across the app: asset fonts, relative-time text, connectivity checks,
 * debug logging, version lookup, regex validators, cloud-messaging registration and ad loading.
 * Several helpers get their context from FunnyCommicApplication.getAppContext() instead of a
 * parameter, so the application must be initialised before they run. For interstitials,
 * showInterstitialAsynch attaches the listener that shows the ad, and loadAd then sets the unit
 * and starts the request.
 */
package com.alsavio.kndsoft.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

	/**
	 * Created on the first registerForGoogleGCM call and reused by later calls.
	 */
	static GoogleCloudMessaging gcm;
	public static final int AD_Start_CODE = 1;
	/**
	 * With this code the interstitial listener finishes the activity; with AD_Start_CODE it only
	 * shows the ad.
	 */
	public static final int AD_EXIT_CODE = 2;
	public final static String adUnitOnStart = "ca-app-pub-0000000000000000/0000000001";
	public final static String adUnitOnExit = "ca-app-pub-0000000000000000/0000000002";
	public final static String adUnitMiddle = "ca-app-pub-0000000000000000/0000000003";
	public enum FontStyle {
		LGIHT, BOLD, ROMAN
	};

	/**
	 * Loads a new Typeface from the asset file on every call, with nothing cached.
	 */
	public static Typeface getFontTypeFace(FontStyle s) 
	{
		Typeface typeface = null;

		switch (s) 
		{
		case LGIHT:
			typeface = Typeface.createFromAsset(FunnyCommicApplication
					.getAppContext().getAssets(), "HelveticaNeueLTArabic-Light.ttf");
			break;
		case BOLD:
			typeface = Typeface.createFromAsset(FunnyCommicApplication
					.getAppContext().getAssets(), "HelveticaNeueLTArabic-Bold.ttf");
			break;
		case ROMAN:
			typeface = Typeface.createFromAsset(FunnyCommicApplication
					.getAppContext().getAssets(),
					"HelveticaNeueLTArabic-Roman.ttf");
			break;
		default:
			break;
		}

		return typeface;

	}

	/**
	 * Gives text such as "3 minutes ago" relative to now. The SECOND_IN_MILLIS resolution lets
	 * very recent dates read in seconds.
	 */
	public static String dateTimeToAgo(Date d) 
	{
		long epoch = d.getTime();
		String timePassedString = DateUtils.getRelativeTimeSpanString(epoch,
				System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS)
				.toString();
		return timePassedString;
	}


	/**
	 * Reports true if either the mobile or the Wi-Fi network is in the CONNECTED state. It uses
	 * the application context, not ctx, and returns false when the service is missing or any call
	 * throws.
	 */
	public static final boolean isInternetOn(Context ctx) {
		try {

			ConnectivityManager connec = (ConnectivityManager) FunnyCommicApplication
					.getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connec != null) {
				// a device may lack one of the network types
				NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {

					return true;

				} else if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {

					return true;
				}

				return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes "class: X  Method: Y  Message: Z  " at debug level, but only while Constants.DEBUG is
	 * true.
	 */
	public final static void log(String className, String methodName,
			String msg) {

		if (Constants.DEBUG) {

			StringBuilder strBuffer = new StringBuilder();

			strBuffer.append("class: ");
			strBuffer.append(className);
			strBuffer.append("  ");

			strBuffer.append("Method: ");

			strBuffer.append(methodName);
			strBuffer.append("  ");

			strBuffer.append("Message: ");

			strBuffer.append(msg);
			strBuffer.append("  ");

			Log.d(Constants.LOGTAG, strBuffer.toString());

		}

	}

	public final static void fileLog(Throwable ex, String message) {

		// TODO : add implementation of this function
		// this function is for logging the exception in the system log file

	}

	
	/**
	 * Returns the versionName from the manifest, or "" if the lookup throws.
	 */
	public final static String getCurrentApplicationVersion() {
		String currentVersion = "";
		try {

			Context context = FunnyCommicApplication.getAppContext().getApplicationContext();

			PackageManager manager = context.getPackageManager();

			PackageInfo info = manager
					.getPackageInfo(context.getPackageName(), 0);

			currentVersion = info.versionName;

		} catch (Exception e) {
			currentVersion = "";
			e.printStackTrace();

		}
		return currentVersion;
	}
	
	public static boolean isValidMobileNumber(String mobileNumber) {
		boolean isValid = false;
		// Allows an optional prefix of an optional "+", 1 to 3 digits and an optional "-", then
		// exactly 11 digits. "01012345678" and "+20-01012345678" pass, while the 10-digit
		// "1012345678" fails.
		String expression = "^(\\+?\\d{1,3}[-]?)?\\d{11}$";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(mobileNumber);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public static boolean isValidNationalId(String nationalId) {
		boolean isValid = false;

		// Exactly 14 digits and nothing else; the case flag has no effect on digits.
		String expression = "^\\d{14}$";

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(nationalId);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public static boolean isValidEmail(String emailAddress) {
		boolean isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(emailAddress);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public final static String registerForGoogleGCM() {
		String registerationId = null;
		try {
			if (gcm == null) {

				gcm = GoogleCloudMessaging
						.getInstance(FunnyCommicApplication.getAppContext()
								.getApplicationContext());
			}

			// A blocking network call, so it must run off the main thread. It returns null on
			// IOException; other exceptions reach the caller.
			registerationId = gcm.register(Constants.GCM_PROJECT_ID);
		} catch (IOException e) {

			e.printStackTrace();
			registerationId = null;
			Tools.fileLog(e, "GCM Registeration Failed");
		}
		return registerationId;
	}
	/**
	 * Unlike isInternetOn, this uses the given context and checks only the active network.
	 */
	public final static boolean isNetworkAvailable(Context con)
	{
		ConnectivityManager connectivityManager 
	          = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	/**
	 * Shows the ad only if it has already loaded, then finishes the activity at once either way.
	 */
	public static void showInterstitialAdOnExit(InterstitialAd ad, Activity context) {
		if (ad != null && ad.isLoaded()) {
			ad.show();
		}
		if (context != null) {
			context.finish();
		}
	}

	/**
	 * Only installs the listener. Call it before loadAd so that onAdLoaded is observed. For
	 * AD_EXIT_CODE, finish() is called right after show() and again when the ad closes.
	 */
	public static  void showInterstitialAsynch(final InterstitialAd ad,final int type, final Activity context) {
			ad.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (ad.isLoaded())
					{
						ad.show();
						if (type == AD_EXIT_CODE ) {
							context.finish();

						}
							}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Code to be executed when an ad request fails.
					super.onAdFailedToLoad(errorCode);
				}

				@Override
				public void onAdClosed() {

					if (type == AD_EXIT_CODE) {
						context.finish();
					}
					// Code to be executed when the interstitial ad is closed.
					super.onAdClosed();
				}
			});
	}
	public static  void  loadAd(final InterstitialAd ad,String ad_Unit)
	{
		ad.setAdUnitId(ad_Unit);
		AdRequest adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);
	}

	/**
	 * Sends a default request; the view's ad unit is not set here.
	 */
	public static void showBanner(AdView ad) {
		AdRequest adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);
	}

}
