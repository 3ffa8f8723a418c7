/*
 * Publishes a saved JPEG in the shared media store and returns the new entry's Uri.
 */
package com.alsavio.kndsoft.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

	/**
	 * Adds a copy of the saved JPEG at path to the device's image gallery and returns its gallery
	 * Uri.
	 */
	public static Uri addImageToGallery(String path, Context context) {
		File file = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The row is created first, named after the file and dated now, and its Uri is then opened
		// for writing.
		Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try {
			InputStream in = new FileInputStream(file);
			OutputStream out = context.getContentResolver().openOutputStream(uri);
			byte[] buffer = new byte[8192];
			// Copies 8 KB at a time until read reports the end of the file.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			Tools.fileLog(e, e.getMessage());
		}
		return uri;
	}
}
