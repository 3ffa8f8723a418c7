/*
 * Drives ImageDialog through LeftMenusActivity against FBCommWSServer. Every test opens the main
 * screen, waits for the first page of thumbnails, and taps one to show the dialog under the tag
 * comic. The checks cover saving and sharing a comic, the favourites row it keeps, the toast when
 * nothing can be saved, rotation, favourites mode and reporting. Chooser intents are unwrapped to
 * reach the share or report intent inside.
 */
package com.alsavio.kndsoft.fragments;

import static com.alsavio.kndsoft.comics.LeftMenusActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alsavio.kndsoft.comics.LeftMenusActivity;
import com.alsavio.kndsoft.comics.R;
import com.alsavio.kndsoft.comics.SharedPrefs;

import stubservice.FBCommWSServer;

@RunWith(RobolectricTestRunner.class)
public class ImageDialogTest {

	private ActivityController<LeftMenusActivity> controller;
	private LeftMenusActivity activity;
	private GridView grid;

	@BeforeClass
	public static void startService() throws Exception {
		FBCommWSServer.start(FBCommWSServer.DEFAULT_PORT);
	}

	@Before
	public void openMainScreen() throws Exception {
		// setup runs create, start and resume, so CategoriesTask has started; the wait lets it and
		// the first page finish.
		controller = Robolectric.buildActivity(LeftMenusActivity.class).setup();
		activity = controller.get();
		grid = (GridView) activity.findViewById(R.id.comics_grid);
		waitFor(() -> grid.getCount() > 0);
	}

	/** Taps a thumbnail and returns the dialog's view; with loaded, waits for its comic. */
	private View open(int position, boolean loaded) throws Exception {
		shadowOf(grid).performItemClick(position);
		// The dialog fragment is added through the fragment manager, so it appears only after the
		// main looper runs.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("comic") != null);
		ImageDialog dialog = (ImageDialog) activity.getSupportFragmentManager().findFragmentByTag("comic");
		final View view = dialog.getView();
		if (loaded) {
			// A hidden progress bar marks the comic as loaded; the second wait checks that the
			// dialog is still shown afterwards.
			waitFor(() -> view.findViewById(R.id.LodingProgressBar).getVisibility() == View.GONE);
			waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("comic") != null);
		}
		return view;
	}

	private Intent chooserTarget() {
		// Both share and report go through createChooser, so the started activity is the chooser
		// and the real intent sits in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void submitSavesSharesAndKeepsTheFavouriteOnce() throws Exception {
		ContentResolver resolver = activity.getContentResolver();
		String url = "http://localhost:18089/images/comic101.png";

		// The first comic of the first category is shown, so its URL becomes the favourite.
		open(0, true).findViewById(R.id.submit).performClick();
		// Saving writes one file, named screen plus digits with a jpg extension, into the
		// FunnyData folder of external storage.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "FunnyData").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("screen\\d+\\.jpg"));
		Uri first = (Uri) chooserTarget().getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(first.toString(), new SharedPrefs(activity).GetUri());
		// The gallery entry holds exactly the saved bytes, as BitmapUtils copies them.
		assertEquals(saved[0].length(), resolver.openInputStream(first).readAllBytes().length);

		// A second submit of the same comic replaces the earlier gallery entry, stores the new Uri
		// and still leaves one favourites row.
		open(0, true).findViewById(R.id.submit).performClick();
		Uri second = (Uri) chooserTarget().getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(0, resolver.query(first, null, null, null, null).getCount());
		assertEquals(1, resolver.query(second, null, null, null, null).getCount());
		assertFalse(first.equals(second));
		assertEquals(second.toString(), new SharedPrefs(activity).GetUri());
		assertEquals(List.of(url), LeftMenusActivity.helper.SelectAllUrls());
	}

	@Test
	public void submitBeforeTheComicLoadsOnlyShowsTheToast() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network the comic never finishes loading, so submit finds nothing to save.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		open(0, false).findViewById(R.id.submit).performClick();
		assertEquals("ما زال التحميل مستمر ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Nothing was stored, shared or added as a favourite.
		assertEquals("", new SharedPrefs(activity).GetUri());
		assertTrue(LeftMenusActivity.helper.SelectAllUrls().isEmpty());
	}

	@Test
	public void aComicThatCannotBeSavedOnlyShowsTheToast() throws Exception {
		// A plain file in place of the FunnyData folder makes saving fail even though the comic
		// loaded.
		new File(Environment.getExternalStorageDirectory(), "FunnyData").createNewFile();
		open(0, true).findViewById(R.id.submit).performClick();
		assertEquals("ما زال التحميل مستمر ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rotatingWithTheDialogShownClosesItAndKeepsTheMainScreen() throws Exception {
		// Recreating the activity as on rotation must close the dialog and still reload the grid.
		open(0, false);
		activity = controller.recreate().get();
		grid = (GridView) activity.findViewById(R.id.comics_grid);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("comic") == null);
		waitFor(() -> grid.getCount() > 0);
	}

	@Test
	public void aFavouriteOpensWithTheBoxHiddenAndAddsNoRow() throws Exception {
		LeftMenusActivity.helper.insertUrl("http://localhost:18089/images/comic103.png");
		ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		// Favourites is the last menu row, after the categories.
		shadowOf(menu).performItemClick(menu.getCount() - 1);
		waitFor(() -> grid.getCount() == 1);
		View view = open(0, true);
		// In favourites mode the add-to-favourites box is hidden, yet submit still shares and adds
		// no second row.
		assertEquals(View.GONE, view.findViewById(R.id.add_favourite).getVisibility());
		view.findViewById(R.id.submit).performClick();
		assertEquals(Intent.ACTION_SEND, chooserTarget().getAction());
		assertEquals(1, LeftMenusActivity.helper.SelectAllUrls().size());
	}

	@Test
	public void reportClosesTheDialogAndReportsTheUrl() throws Exception {
		// Report needs no loaded comic; the tapped item's URL, the second comic, is sent and the
		// dialog closes.
		open(1, false).findViewById(R.id.reportContent).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("comic") == null);
		assertEquals("http://localhost:18089/images/comic102.png", chooserTarget().getStringExtra(Intent.EXTRA_TEXT));
	}
}
