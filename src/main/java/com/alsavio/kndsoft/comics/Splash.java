/*
 * Shows the splash layout and, after Constants.SPLASHTIME, opens LeftMenusActivity and finishes,
 * so Back from the main screen does not return here. Meanwhile SignUpTask registers for push
 * messages and sends the id, app name, device model and OS release to the web service.
 */
package com.alsavio.kndsoft.comics;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.alsavio.kndsoft.util.Constants;
import com.alsavio.kndsoft.util.Tools;
import com.alsavio.kndsoft.util.WebServiceWrapper;

/**
 * The launcher: shows the logo for SPLASHTIME, then opens the main screen. Meanwhile it registers
 * for push messages and signs the device up with the web service.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		new SignUpTask().execute();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Splash.this, LeftMenusActivity.class));
				finish();
			}
		}, Constants.SPLASHTIME);
	}

	private class SignUpTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			// Both calls run on the background thread, and the task's result is not used.
			String registrationId = Tools.registerForGoogleGCM();
			return WebServiceWrapper.signUp(registrationId, getString(R.string.app_name), Build.MODEL,
					Build.VERSION.RELEASE, 0, 0);
		}
	}
}
