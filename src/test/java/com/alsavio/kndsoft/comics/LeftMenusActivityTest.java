/*
 * Robolectric checks of the launch path and the main screen, run against the FBCommWSServer web
 * service that is started once for the class. The screen's work finishes in AsyncTask callbacks on
 * the main looper, so each check waits with waitFor, which keeps running that looper. The other
 * test classes reuse waitFor.
 */
package com.alsavio.kndsoft.comics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.alsavio.kndsoft.util.Constants;
import com.alsavio.kndsoft.webservice.FBCom_Images;

import stubservice.FBCommWSServer;

@RunWith(RobolectricTestRunner.class)
public class LeftMenusActivityTest {

	private static FBCommWSServer server;

	@BeforeClass
	public static void startService() throws Exception {
		server = FBCommWSServer.start(FBCommWSServer.DEFAULT_PORT);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the looper runs posted callbacks such as onPostExecute before each check, and
			// the short sleep gives background calls time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	static FBCom_Images item(GridView grid, int position) {
		return (FBCom_Images) grid.getItemAtPosition(position);
	}

	@Test
	public void splashOpensTheMainScreenAndSignsUp() throws Exception {
		// Counting first lets the check find the one new sign-up, whatever the list already held.
		final int before = server.devices.size();
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		// Advancing the clock by SPLASHTIME runs the delayed start of the main screen.
		ShadowLooper.idleMainLooper(Constants.SPLASHTIME, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(LeftMenusActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		// Sign-up runs on a background thread, so the new device appears later; it is the entry at
		// the old size.
		waitFor(() -> server.devices.size() > before);
		assertEquals(Build.MODEL, server.devices.get(before).get("DeviceModel"));
	}

	@Test
	public void menuListsCategoriesAndTheGridPagesThroughTheChosenOne() throws Exception {
		LeftMenusActivity activity = Robolectric.buildActivity(LeftMenusActivity.class).setup().get();
		final ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		final GridView grid = (GridView) activity.findViewById(R.id.comics_grid);
		// Three menu rows mean two categories plus favourites, and a non-empty grid means the
		// first category was opened automatically.
		waitFor(() -> menu.getCount() == 3 && grid.getCount() > 0);
		assertEquals("حيوانات", menu.getItemAtPosition(0));
		assertEquals("مدرسة", menu.getItemAtPosition(1));
		assertEquals(activity.getString(R.string.favourites), menu.getItemAtPosition(2));
		assertEquals(Constants.ITEMS_PER_PAGE, grid.getCount());
		assertEquals(101, item(grid, 0).ImageId);

		// Selecting the last cell triggers onScroll at the end of the grid and so loads page 1; a
		// total of 15 means that page came back short.
		grid.setSelection(grid.getCount() - 1);
		waitFor(() -> grid.getCount() == 15);
		assertEquals(115, item(grid, 14).ImageId);

		// Choosing the second category clears the grid and loads its own first page of four
		// comics.
		shadowOf(menu).performItemClick(1);
		waitFor(() -> grid.getCount() == 4);
		assertEquals(201, item(grid, 0).ImageId);
	}

	@Test
	public void favouritesShowWhatTheDatabaseHoldsAndBackFinishes() throws Exception {
		LeftMenusActivity activity = Robolectric.buildActivity(LeftMenusActivity.class).setup().get();
		final ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		final GridView grid = (GridView) activity.findViewById(R.id.comics_grid);
		// Inserted after setup, so it is seen only when the click reads the favourites.
		LeftMenusActivity.helper.insertUrl("http://localhost:18089/images/comic105.png");
		waitFor(() -> menu.getCount() == 3);
		shadowOf(menu).performItemClick(2);
		waitFor(() -> grid.getCount() == 1);
		assertEquals("http://localhost:18089/images/comic105.png", item(grid, 0).ImageURL);

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
