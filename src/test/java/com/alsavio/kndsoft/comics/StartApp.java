/*
 * Runs the app's start as a host would, sharing LeftMenusActivityTest.waitFor. The clock is
 * advanced past the splash delay, and the main screen is built from the very intent Splash
 * started. The run then waits until the menu has categories and every visible thumbnail has
 * finished loading. Finally it prints the menu rows and each grid item's id and thumbnail URL, and
 * draws the window into a PNG.
 */
package com.alsavio.kndsoft.comics;

import static com.alsavio.kndsoft.comics.LeftMenusActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alsavio.kndsoft.util.Constants;
import com.alsavio.kndsoft.webservice.FBCom_Images;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import stubservice.FBCommWSServer;

/**
 * The README's start, run as: mvn -q test -Dtest=StartApp. It does the host's part: starts the
 * stub web service, launches Splash, lets the clock run, opens what Splash started, and prints
 * what the main screen shows, with a screenshot in target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started here rather than once per class, since the class holds a single run.
		FBCommWSServer.start(FBCommWSServer.DEFAULT_PORT);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowLooper.idleMainLooper(Constants.SPLASHTIME, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getShortClassName());

		// Passing Splash's intent makes the main screen start exactly as Splash asked.
		LeftMenusActivity main = Robolectric.buildActivity(LeftMenusActivity.class, next).setup().get();
		final ListView menu = (ListView) main.findViewById(R.id.menu_list);
		final GridView grid = (GridView) main.findViewById(R.id.comics_grid);
		// Child views exist only after layout, and thumbnailsShown holds only when none of them
		// still has a pending load.
		waitFor(() -> menu.getCount() > 1 && grid.getChildCount() > 0 && thumbnailsShown(grid));

		for (int i = 0; i < menu.getCount(); i++) {
			System.out.println("Menu: " + menu.getItemAtPosition(i));
		}
		for (int i = 0; i < grid.getCount(); i++) {
			FBCom_Images comic = (FBCom_Images) grid.getItemAtPosition(i);
			System.out.println("Thumbnail: comic " + comic.ImageId + " " + comic.ThumnailURL);
		}

		View screen = main.getWindow().getDecorView();
		// The decor view covers the whole window, so the bitmap takes its size, and ARGB_8888
		// keeps full colour.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File file = new File("target/main-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getPath());
	}

	/**
	 * The image loader reports a loading URI for a view only while a display task for it is
	 * pending, so null for every child means all thumbnails are done.
	 */
	private static boolean thumbnailsShown(GridView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageViewAware thumbnail = new ImageViewAware((ImageView) grid.getChildAt(i));
			if (ImageLoader.getInstance().getLoadingUriForView(thumbnail) != null) {
				return false;
			}
		}
		return true;
	}
}
