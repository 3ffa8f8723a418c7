/*
 * Shows one comic image in a dialog, downloads it with Universal Image Loader and writes the
 * decoded bitmap as a JPEG under external storage. The download callback sets uri, and the submit
 * button only shows a toast until it is set. On submit the URL may be stored as a favourite, the
 * previously shared gallery entry kept in SharedPrefs is deleted, and the new file is added to the
 * gallery and passed to the ImageSelectedHanlder. A report button closes the dialog and passes the
 * URL to the ReportContentListener.
 */
package com.alsavio.kndsoft.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.alsavio.kndsoft.comics.LeftMenusActivity;
import com.alsavio.kndsoft.comics.R;
import com.alsavio.kndsoft.comics.SharedPrefs;
import com.alsavio.kndsoft.db.DbHelper;
import com.alsavio.kndsoft.interfaces.ReportContentListener;
import com.alsavio.kndsoft.util.BitmapUtils;
import com.alsavio.kndsoft.util.FunnyCommicApplication;
import com.alsavio.kndsoft.util.Tools;
import com.alsavio.kndsoft.webservice.FBCom_Images;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

public class ImageDialog extends DialogFragment {

	private ReportContentListener mReportContentListener;
	private ImageSelectedHanlder mImageSelectedHandler;
	private String mImageUrl;
	private CheckBox favourite;
	/**
	 * Must be assigned by the creator, together with position, before the submit button is
	 * pressed, since the analytics event reads thumbs.get(position).
	 */
	public List<FBCom_Images> thumbs ;
	/**
	 * Stays null until the image has downloaded and been saved to disk; the submit handler uses it
	 * to tell whether loading is finished.
	 */
	private Uri  uri = null;
    private DbHelper helper;
    DisplayImageOptions options;
    ImageView comic ;
    private SharedPrefs prefs;
    Tracker mTracker ;
    public int position;
    private ProgressBar progress;

    /**
     * When false, the favourite checkbox is hidden and unchecked, so submitting never adds to the
     * favourites table.
     */
    private boolean IF_Favourite ;
    private Context context;
    private ImageView reportContent;

    /** Used when the system restores the dialog, which then has no comic and closes at once. */
    public ImageDialog() {
    }

    public  ImageDialog(ReportContentListener reportContentListener , ImageSelectedHanlder selectedImageHandler ,String url ,
                        boolean flag , Context con , Activity activity) {
        mImageSelectedHandler = selectedImageHandler;
        mReportContentListener = reportContentListener;
        mImageUrl = url;
        // Shares the database helper held in a static field of LeftMenusActivity rather than
        // opening its own.
        helper = LeftMenusActivity.helper;
        IF_Favourite  = flag;
        prefs = new SharedPrefs(con);
        context=con;

        FunnyCommicApplication application = (FunnyCommicApplication) activity.getApplication();
        application.getTracker(FunnyCommicApplication.TrackerName.APP_TRACKER);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mImageUrl == null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.show_comic_layout,container,false);

        getDialog().setTitle("Comic");

         // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000 by 1000 comic takes about 2 MB
         // in memory rather than 4 MB; the default icon is shown until loading ends.
         options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon) 
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

         reportContent = (ImageView)v.findViewById(R.id.reportContent);
         progress = (ProgressBar) v.findViewById(R.id.LodingProgressBar);
         comic = (ImageView)v.findViewById(R.id.comic);
         /// the first download 
      if(Tools.isNetworkAvailable(getActivity()))
      {
	    try {
		
	    	  // Without a network nothing is requested, uri stays null, and submitting only shows
	    	  // the toast.
	    	  ImageLoader.getInstance().displayImage(mImageUrl,
	    			  comic, options,
	    			   new SimpleImageLoadingListener() {
	    		     @Override
	    		     public void onLoadingStarted(String imageUri, View view) {

	    		     }

	    		     @Override
	    		     public void onLoadingFailed(String imageUri, View view, FailReason  failReason) {
	    			
	    		     }

	    		     @Override
	    		     public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	    		    	 // The progress bar is hidden only on success; on failure it keeps
	    		    	 // showing.
	    		    	 progress.setVisibility(View.GONE);

                         String path = SaveToExternalStorage(getActivity(), loadedImage);
                         // A null path means the JPEG could not be written, leaving uri null so
                         // submit keeps refusing.
                         if (path != null)
                             uri = new Uri.Builder().path(path).build();

	    		     }
	    		 }, new ImageLoadingProgressListener() 
	    		 {
	    			 @Override 
	    		     public void onProgressUpdate(String imageUri, View view, int current, int total) {
	    		    
	    		     }
	    		 });
	    
		} catch (Exception e) {
			
			
		} 
      }
      
      comic.setPadding(0, 0, 0, 0);
	   
      favourite = (CheckBox) v.findViewById(R.id.add_favourite);
      // The checkbox starts checked when shown, so submitting saves the favourite unless the user
      // unchecks it.
      if (IF_Favourite)
      {
          favourite.setChecked(true);
      }else {
          favourite.setChecked(false);
          favourite.setVisibility(View.GONE);
      }
        ImageButton submit = (ImageButton)v.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tracker is built from the XML config on each click; the event needs thumbs and
                // position to be valid or get throws.
                GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(getActivity());
                // Retrieve the tracker from GoogleAnalytics
                mGaInstance.setLogger(mGaInstance.getLogger());
                mTracker = mGaInstance.newTracker(R.xml.app_tracker);

                // sending the share event to Google Analytics
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Image Selected From Category  " + thumbs.get(position).CategoryId)
                        .setAction("Image Id = " + thumbs.get(position).ImageId + " ,  URL = "+ thumbs.get(position).ImageURL)
                        .setLabel("Image Shared ")
                        .build());

                if (uri != null) {
                    if (favourite.isChecked()) {


                        // The table allows duplicate URLs, so the full list is read first and the
                        // URL is inserted only if absent.
                        if (!helper.SelectAllUrls().contains(mImageUrl)) {
                            helper.insertUrl(mImageUrl);
                        }

                        helper.close();
                    }

                    // Must run before SaveUri below, otherwise it would read and delete the URI of
                    // the image just being shared.
                    CheckOldImage();

                    String path = uri.getPath();
                    Uri FinalUri = BitmapUtils.addImageToGallery(path, getActivity());
                    // Storing the new URI lets the next share delete this gallery entry, so one
                    // shared image is kept at a time.
                    prefs.SaveUri(FinalUri.toString());
                    mImageSelectedHandler.onImageSelected(FinalUri);

                    dismiss();
                }else {
                    // The image is still loading or failed to save, so a short toast is shown and
                    // the dialog stays open.
                    Toast.makeText(getActivity(), "ما زال التحميل مستمر ", Toast.LENGTH_SHORT).show();
                }
            }

        });

        reportContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed first and the listener then receives the URL of the comic
                // being reported.
                dismiss();
                mReportContentListener.onReportListener(mImageUrl);
            }
        });

      return v;
    }

    /**
     * Deletes the gallery entry recorded by the last share through the content resolver; an empty
     * stored value means no earlier share, so nothing is deleted.
     */
    public  void  CheckOldImage()
    {
        String oldPath = prefs.GetUri();
        if(!oldPath.equals(""))
        {
            Uri old = Uri.parse(oldPath);
            context.getContentResolver().delete(old,null ,null);
        }
    }
    
    /**
     * Returns the absolute path of the written JPEG, or null when opening or writing the file
     * fails.
     */
    private String SaveToExternalStorage(Context context, Bitmap image){
        String savedPath = null;
        Random generator = new Random();
        int n = generator.nextInt(1000000);
        String   mediaPath = Environment.getExternalStorageDirectory().toString() + "/FunnyData/";
        File dir = new File(mediaPath);
        if(!dir.exists())
            dir.mkdirs();
        // The folder always exists at this point, so it is emptied each time and holds only the
        // newest saved image.
        if(dir.exists())
           deleteDirectory(dir);

        // The name carries a random number from 0 to 999999, e.g. n = 42 gives
        // FunnyData/screen42.jpg.
        File file = new File(mediaPath, "screen" + n + ".jpg");
        try (OutputStream fOutputStream = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting, so the file keeps as much detail as the
            // format allows.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
            fOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return savedPath;
        } catch (IOException e) {
            e.printStackTrace();
            return savedPath;
        }
        savedPath =mediaPath + "screen" + n +".jpg";
        return savedPath;
    }

    /**
     * Deletes the files in the folder and, by recursion, in its subfolders, but leaves the folders
     * themselves; every path returns true.
     */
    public static boolean deleteDirectory(File path) {
        if(path.exists()) {
            File[] files = path.listFiles();
            // listFiles returns null when the path can't be listed, and the method then returns at
            // once.
            if (files == null) {
                return true;
            }
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
        }
        return true;
    }

	/**
	 * Receives the gallery content URI of the image the user confirmed; ImageDialog calls it just
	 * before dismissing.
	 */
	public interface ImageSelectedHanlder {
		public void onImageSelected(Uri selectedUri);
	}


}
