/*
 * Builds the main screen from two lists: a left menu filled from the web service's category list
 * with a favourites entry at the end, and a grid of comic thumbnails. Picking a category clears
 * the grid and starts paged ImagesTask loads, and the next page is requested whenever the grid is
 * scrolled to its end. Picking favourites fills the grid from the database in one step. The grid,
 * its adapter and the tapped comic's dialog all share the thumbs list. The shown, loading and
 * lastPage fields allow one page load at a time and drop answers meant for a choice the user has
 * left.
 */
package com.alsavio.kndsoft.comics;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.kndsoft.db.DbHelper;
import com.alsavio.kndsoft.fragments.ImageDialog;
import com.alsavio.kndsoft.interfaces.ReportContentListener;
import com.alsavio.kndsoft.util.Constants;
import com.alsavio.kndsoft.util.Tools;
import com.alsavio.kndsoft.util.WebServiceWrapper;
import com.alsavio.kndsoft.webservice.Categories;
import com.alsavio.kndsoft.webservice.FBCom_Images;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a left menu of the web service's categories and the favourites, and a grid of
 * the chosen one's comics, loaded page by page as the grid reaches its end.
 */
public class LeftMenusActivity extends FragmentActivity
		implements ImageDialog.ImageSelectedHanlder, ReportContentListener {

	/**
	 * Set in every onCreate and read by other code through this static field, so it points at the
	 * database helper of the most recently created activity.
	 */
	public static DbHelper helper;

	/**
	 * Menu row i is category i while i is below categories.size(); the row after the last category
	 * is favourites.
	 */
	private final List<Categories> categories = new ArrayList<Categories>();
	/**
	 * Backs the grid; filled page by page for a category or all at once for favourites, and
	 * cleared on each new choice.
	 */
	private final List<FBCom_Images> thumbs = new ArrayList<FBCom_Images>();
	private ArrayAdapter<String> menuAdapter;
	private ThumbsAdapter thumbsAdapter;
	private InterstitialAd exitAd;
	private Typeface menuFont;

	// What the grid shows: a new choice raises shown, so answers for an older one are dropped.
	private int shown;
	private boolean showingFavourites;
	private int categoryId;
	/**
	 * Page number to ask for next; starts at 0 and rises only when a page arrives for the current
	 * choice.
	 */
	private int nextPage;
	/**
	 * True while an ImagesTask runs, so the many onScroll calls at the end of the grid start only
	 * one load.
	 */
	private boolean loading;
	/**
	 * True at start and for favourites so scrolling loads nothing; set when a page comes back
	 * short or fails.
	 */
	private boolean lastPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_left_menus);
		helper = new DbHelper(this);

		Tools.showBanner((AdView) findViewById(R.id.adView));
		InterstitialAd startAd = new InterstitialAd(this);
		Tools.loadAd(startAd, Tools.adUnitOnStart);
		Tools.showInterstitialAsynch(startAd, Tools.AD_Start_CODE, this);
		exitAd = new InterstitialAd(this);
		Tools.loadAd(exitAd, Tools.adUnitOnExit);

		menuFont = Tools.getFontTypeFace(Tools.FontStyle.BOLD);
		// Wraps the platform list adapter only to draw every menu row in the bold app font.
		menuAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTypeface(menuFont);
				return view;
			}
		};
		// Until the categories arrive the menu holds favourites alone at position 0, and the click
		// listener maps it to favourites because categories is still empty.
		menuAdapter.add(getString(R.string.favourites));
		ListView menu = (ListView) findViewById(R.id.menu_list);
		menu.setAdapter(menuAdapter);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < categories.size()) {
					showCategory(categories.get(position).CategoryId);
				} else {
					showFavourites();
				}
			}
		});

		thumbsAdapter = new ThumbsAdapter();
		GridView grid = (GridView) findViewById(R.id.comics_grid);
		grid.setAdapter(thumbsAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flag is false while favourites are shown; the dialog gets the grid's own
				// list and the tapped position.
				ImageDialog dialog = new ImageDialog(LeftMenusActivity.this, LeftMenusActivity.this,
						thumbs.get(position).ImageURL, !showingFavourites, LeftMenusActivity.this,
						LeftMenusActivity.this);
				dialog.thumbs = thumbs;
				dialog.position = position;
				dialog.show(getSupportFragmentManager(), "comic");
			}
		});
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires once the last item is visible. The count check keeps an empty grid from
				// loading, since 0 + 0 >= 0 would otherwise hold; a category's first page is
				// requested by showCategory instead.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadNextPage();
				}
			}
		});

		// Loads the menu in the background; its result also opens the first category.
		new CategoriesTask().execute();
	}

	/**
	 * Resets paging to page 0 and empties the grid before loading. Clearing loading lets the new
	 * first page start even while a load for the old choice still runs, and that older answer is
	 * then dropped by the shown check.
	 */
	private void showCategory(int id) {
		shown++;
		showingFavourites = false;
		categoryId = id;
		nextPage = 0;
		lastPage = false;
		loading = false;
		thumbs.clear();
		thumbsAdapter.notifyDataSetChanged();
		loadNextPage();
	}

	/** Favourites are stored as comic URLs, which serve as their own thumbnails. */
	private void showFavourites() {
		// Raising shown and setting lastPage drop any page still loading for a category and stop
		// scrolling from asking for more.
		shown++;
		showingFavourites = true;
		lastPage = true;
		thumbs.clear();
		for (String url : helper.SelectAllUrls()) {
			FBCom_Images image = new FBCom_Images();
			image.ImageURL = url;
			image.ThumnailURL = url;
			thumbs.add(image);
		}
		thumbsAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts at most one ImagesTask at a time, and none after the last page.
	 */
	private void loadNextPage() {
		if (!loading && !lastPage) {
			loading = true;
			new ImagesTask().execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Does not call super; leaving the screen is left to Tools.showInterstitialAdOnExit with
		// the ad loaded in onCreate.
		Tools.showInterstitialAdOnExit(exitAd, this);
	}

	@Override
	public void onImageSelected(Uri selectedUri) {
		// Offers the Uri that the dialog hands back to any app that accepts a JPEG stream.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, selectedUri);
		startActivity(Intent.createChooser(share, getString(R.string.share)));
	}

	@Override
	public void onReportListener(String url) {
		// Sends the comic's URL as plain text, with the report string as its subject.
		Intent report = new Intent(Intent.ACTION_SEND);
		report.setType("text/plain");
		report.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report));
		report.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(report, getString(R.string.report)));
	}

	private class CategoriesTask extends AsyncTask<Void, Void, List<Categories>> {
		@Override
		protected List<Categories> doInBackground(Void... params) {
			return WebServiceWrapper.getCategoriesList(Constants.APP_ID, "");
		}

		@Override
		protected void onPostExecute(List<Categories> result) {
			// On a failed call the menu keeps favourites alone.
			if (result == null) {
				return;
			}
			categories.addAll(result);
			// Rebuilt from scratch so favourites moves to the end, after the category names.
			menuAdapter.clear();
			for (Categories category : categories) {
				menuAdapter.add(category.CategoryName);
			}
			menuAdapter.add(getString(R.string.favourites));
			// Until the user chooses, the first category is shown.
			if (shown == 0 && !categories.isEmpty()) {
				showCategory(categories.get(0).CategoryId);
			}
		}
	}

	private class ImagesTask extends AsyncTask<Void, Void, List<FBCom_Images>> {
		/**
		 * These are set when loadNextPage builds the task on the main thread. The background call
		 * therefore uses the choice and page of that moment, even if the user picks again
		 * meanwhile.
		 */
		private final int forShown = shown;
		private final int category = categoryId;
		private final int page = nextPage;

		@Override
		protected List<FBCom_Images> doInBackground(Void... params) {
			return WebServiceWrapper.getImageList(category, page, Constants.ITEMS_PER_PAGE, "");
		}

		@Override
		protected void onPostExecute(List<FBCom_Images> result) {
			// An answer for an older choice is dropped without touching loading, lastPage or
			// nextPage, which now belong to the newer choice.
			if (forShown != shown) {
				return;
			}
			loading = false;
			// With ITEMS_PER_PAGE of 10, a page of 10 keeps paging on, while a page of 4 or a null
			// answer ends it; a null answer also leaves nextPage unchanged.
			if (result == null || result.size() < Constants.ITEMS_PER_PAGE) {
				lastPage = true;
			}
			if (result != null) {
				thumbs.addAll(result);
				nextPage++;
			}
			thumbsAdapter.notifyDataSetChanged();
		}
	}

	private class ThumbsAdapter extends BaseAdapter {
		/**
		 * Thumbnails show the default icon while loading and are cached in memory and on disk by
		 * the image loader.
		 */
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		@Override
		public int getCount() {
			return thumbs.size();
		}

		@Override
		public Object getItem(int position) {
			return thumbs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused as they are and only get the new thumbnail; new cells get
			// full width, the thumb_size height and centre cropping.
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(LeftMenusActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(R.dimen.thumb_size)));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			ImageLoader.getInstance().displayImage(thumbs.get(position).ThumnailURL, view, options);
			return view;
		}
	}
}
