/*
 * Handles incoming cloud messages handed over by a wakeful broadcast receiver. After a fixed delay
 * it reads the "Message" extra, matches its command prefix, and splits the payload that follows
 * the first "*" into notification text and, for some commands, a URL. Text commands post a
 * notification through sendNotification, whose tap action depends on a type code. The custom-show
 * command downloads an image on an AsyncTask and posts a notification with a custom layout. The
 * fields URL and CustomShowText carry parsed values from the parsing methods to the notification
 * builders, so each is set before its builder reads it.
 */
package com.alsavio.kndsoft.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.alsavio.kndsoft.comics.R;
import com.alsavio.kndsoft.comics.SharedPrefs;
import com.alsavio.kndsoft.comics.Splash;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class GcmIntentService extends IntentService {



	/**
	 * Every sendNotification call posts under this id, so a new text notification replaces the
	 * previous one; createNotification posts under id 0 instead.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	public static final String TAG = "GCM";
	private SharedPrefs prefs;
	/**
	 * Written by DivideUrl and read by sendNotification for type 2. Java keeps variable and type
	 * names apart, so this field does not hide java.net.URL in download_Image.
	 */
	private String URL=null;
	/**
	 * Set by DivideCustomShow before the download starts, and read by createNotification once the
	 * download finishes.
	 */
	private String  CustomShowText=null;

	public GcmIntentService() {
		super("GcmIntentService");
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);



		// Send-error and deleted message types pass through these branches with no action.
		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
                    // wait 5 x 5 seconds before handling the message
				for (int i = 0;  i < 5;i++)
				{
					// An interrupt only cuts the current step short; the loop still runs all five
					// steps.
					try { Thread.sleep(5000); } catch (InterruptedException e)
					{
					}
				}
				prefs = new SharedPrefs(this);
				if (extras != null) {

					try {
						// Only the command prefix is matched in any case; notification text and
						// URLs keep their case. A missing "Message" extra throws here, and the
						// catch below drops it without any notification.
						String mPush = extras.getString("Message").trim();
						String command = mPush.toLowerCase();

						// These are separate ifs, but none of the four prefixes starts another, so
						// at most one handler runs. For example, "CMD:ShowText*Hi" matches
						// cmd:showtext.
						if (command.startsWith("cmd:newimages")) {
							DivideMessage(mPush);
						}
						if (command.startsWith("cmd:showtext")) {
							DivideText(mPush);
						}
						if (command.startsWith("cmd:openurl")) {
							DivideUrl(mPush);
						}
						if (command.startsWith("cmd:customshow")) {
							DivideCustomShow(mPush);
						}
					} catch (Exception e)

					{
						e.printStackTrace();
					}
                }
			}
		}

		// Releases the wake lock held by the receiver. Parsing errors are caught above, so this
		// line is still reached after a bad command.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void DivideCustomShow(String mPush) {
		int index = mPush.indexOf("*");
		String s = mPush.substring(index + 1, mPush.length());

		int CommaIndex  = s.indexOf(",");
		CustomShowText= s.substring(0, CommaIndex);
		String Url = s.substring(CommaIndex + 1, s.length());
		// The image is fetched off this thread; createNotification runs from onPostExecute once
		// the bitmap is ready.
		new DownloadImagesTask().execute(Url);


	}
    private void DivideUrl(String mPush){
		int index = mPush.indexOf("*");
		String s= mPush.substring(index + 1, mPush.length());

		int CommaIndex  = s.indexOf(",");
		String Text = s.substring(0, CommaIndex);
		URL = s.substring(CommaIndex + 1, s.length());

		sendNotification(Text, 2);
	}

	private void DivideText(String mPush) {
		int index = mPush.indexOf("*");
		// Everything after the first "*" becomes the text, commas included; with no "*", index+1
		// is 0 and the whole command is shown.
		String Text = mPush.substring(index+1,mPush.length());
		sendNotification(Text,3);
	}

	/**
	 * Expects "prefix*message,a.b,c.d". The first loop cuts the message at the first comma. The
	 * second loop splits the rest on commas, for example "3.10,4.11" into ["3.10","4.11"].
	 */
	private void DivideMessage(String mPush) {
		ArrayList<String> mPushes = new ArrayList<String>();
		    int StartIndex=mPush.indexOf("*");
		   mPush= mPush.substring(StartIndex + 1);
		String message="";
		for (int i=0 ; i< mPush.length();i++)
		{
			char x = mPush.charAt(i);
			if (x==',')
			{
				message=mPush.substring(0,i);
				mPush=mPush.substring(i+1,mPush.length());
				break;
			}

		}
			int first =0;
			// The check on the last index adds the final piece; a trailing comma therefore yields
			// an empty last piece.
			for (int i=0 ; i< mPush.length();i++)
			{

				char x = mPush.charAt(i);
				if (x==',')
				{
					String t = mPush.substring(first, i);
					mPushes.add(t);
					first=i+1;

				}
				if (i==mPush.length()-1)
				{
					String y = mPush.substring(first, i + 1);
					mPushes.add(y);
				}
			}

		int index ;
		// Each piece is split at its first dot. A piece without a dot, including an empty one,
		// makes substring throw, and onHandleIntent then skips the notification.
		for (int i=0; i<mPushes.size();i++)
		{
			index = mPushes.get(i).indexOf(".");
			String kk = mPushes.get(i).substring(0, index);
			String pp = mPushes.get(i).substring(index + 1, mPushes.get(i).length());
		}
		sendNotification(message,1);

	}

	/**
	 * Type 1 or 3 opens Splash, and type 2 views the URL field; for any other type no content
	 * intent is set.
	 */
	private void sendNotification(String msg,int type) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent=null;
       if (type==1)
		 contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, Splash.class), 0);

		if (type==2)
       {
		   // Relies on DivideUrl having set URL earlier in the same handling.
		   Uri uri = Uri.parse(URL);
		   Intent i = new Intent(Intent.ACTION_VIEW);
		   i.setData(uri);

		    contentIntent = PendingIntent.getActivity(this, 0,i, 0);

	   }
		if (type==3)
		{

			 contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, Splash.class), 0);

		}

		// BigTextStyle shows the full message when the notification is expanded; the content text
		// is the collapsed line.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
		.setSmallIcon(R.drawable.logo)
		.setContentTitle(" صور مضحكه للفيسبوك ")
		.setStyle(new NotificationCompat.BigTextStyle()
		.bigText(msg))
        .setContentText(msg)
        .setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mBuilder.setSound(alarmSound);

		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}



	/**
	 * Builds a plain notification, then replaces its contentView with the custom layout; assigning
	 * after build() is what makes the custom view take effect.
	 */
	private void createNotification(final Bitmap image){

		final NotificationCompat.Builder builder = new  NotificationCompat.Builder(this);

		final Intent i = new Intent(this,Splash.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of keeping its
		// old extras.
		final PendingIntent intent=PendingIntent.getActivity(this, 0,
				i, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(intent);
		builder.setTicker("صور مضحكة للفيسبوك  ");
		builder.setSmallIcon(R.drawable.logo);
		builder.setAutoCancel(true);
		final Notification notification = builder.build();

		final RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.notification);

		contentView.setTextViewText(R.id.textView,CustomShowText);
		setBitmap(contentView, R.id.imageiconforcustomview, image);
		notification.contentView = contentView;



		final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(0, notification);
	}

	/**
	 * Draws the bitmap onto a new ARGB_8888 copy of the same size and hands that copy to the
	 * RemoteViews. A null bitmap throws at getWidth().
	 */
	private void setBitmap(RemoteViews views, int resId, Bitmap bitmap) {
		Bitmap proxy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(proxy);
		c.drawBitmap(bitmap, new Matrix(), null);
		views.setImageViewBitmap(resId, proxy);
	}

public class DownloadImagesTask extends AsyncTask<String,Void,Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params)
		{
			return download_Image(params[0]);
		}
		/**
		 * When the download failed, the result is null and setBitmap throws; the catch here drops
		 * the notification.
		 */
		protected void onPostExecute(Bitmap result) {
			try {
				createNotification(result);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns null when the connection fails or the data does not decode. The stream is closed
		 * before disconnect() runs.
		 */
		private Bitmap download_Image(String url) {
			Bitmap bmp = null;
			try {
				URL imageUrl = new URL(url);
				HttpURLConnection con = (HttpURLConnection) imageUrl.openConnection();
				try (InputStream is = con.getInputStream()) {
					bmp = BitmapFactory.decodeStream(is);
				} finally {
					con.disconnect();
				}

			} catch (Exception e) {}
			return bmp;
		}
	}


}
