/*
 * Checks the push path from broadcast to notification. deliver sends the broadcast, checks that
 * the receiver started GcmIntentService, runs the service's work on its own thread and checks that
 * the wake lock is released. Messages carry a command after cmd:, matched regardless of case, then
 * a star and comma-separated fields. The tests cover text commands, a link, a custom view with a
 * downloaded image, and a malformed message.
 */
package com.alsavio.kndsoft.gcm;

import static com.alsavio.kndsoft.comics.LeftMenusActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.kndsoft.comics.R;
import com.alsavio.kndsoft.comics.Splash;

import stubservice.FBCommWSServer;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

	@BeforeClass
	public static void startService() throws Exception {
		FBCommWSServer.start(FBCommWSServer.DEFAULT_PORT);
	}

	/**
	 * Sends the push broadcast as the system would, then runs the service that the receiver
	 * started on a worker thread, interrupting its waits, and checks that the wake lock is released.
	 */
	private ShadowNotificationManager deliver(String message) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The message text travels in the Message extra.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory(app.getPackageName()).putExtra("Message", message));
		// An always-true condition just idles the main looper once, so the receiver runs.
		waitFor(() -> true);
		final Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		final GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().get();
		// onHandleIntent runs on a worker thread, as an IntentService would. Interrupting it every
		// 10 ms cuts short any sleep or wait in the service, so the test does not stall.
		Thread worker = new Thread(() -> service.onHandleIntent(started));
		worker.start();
		while (worker.isAlive()) {
			worker.interrupt();
			worker.join(10);
		}
		// The wake lock taken by startWakefulService must be released when the work ends.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void textMessagesPostNotificationsThatOpenSplashOrTheUrl() throws Exception {
		// For newimages the notification text is the first field and tapping opens Splash; the
		// number fields are not checked.
		Notification n = deliver("cmd:newimages*new pics,3.10,4.12").getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals("new pics", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Splash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		n = deliver("cmd:showtext*hello").getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals("hello", n.extras.getString(Notification.EXTRA_TEXT));

		// Command case does not matter; openurl views the second field, query string included,
		// with ACTION_VIEW.
		n = deliver("CMD:OpenUrl*See,http://localhost:18089/images/comic101.png?Id=Ab").getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals("See", n.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://localhost:18089/images/comic101.png?Id=Ab", open.getDataString());
	}

	@Test
	public void customShowPostsTheTextWithTheDownloadedImage() throws Exception {
		final ShadowNotificationManager notifications = deliver("cmd:customshow*look,http://localhost:18089/images/thumb102.png");
		// The custom notification uses id 0 and may be posted only after the image download, hence
		// the wait.
		waitFor(() -> notifications.getNotification(0) != null);
		Notification n = notifications.getNotification(0);
		assertEquals(R.layout.notification, n.contentView.getLayoutId());
		View view = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals("look", ((TextView) view.findViewById(R.id.textView)).getText().toString());
		BitmapDrawable image = (BitmapDrawable) ((ImageView) view.findViewById(R.id.imageiconforcustomview)).getDrawable();
		// A 96-pixel-wide bitmap in the image view shows that the downloaded picture was set.
		assertEquals(96, image.getBitmap().getWidth());
	}

	@Test
	public void malformedMessagePostsNothing() throws Exception {
		ShadowNotificationManager notifications = deliver("cmd:newimages*bad,1");
		// A malformed message posts neither the usual notification nor any other.
		assertNull(notifications.getNotification(GcmIntentService.NOTIFICATION_ID));
		assertEquals(0, notifications.size());
	}
}
