/*
 * An AsyncTask that lists the Image folder under ImageVideoLocker, decodes a small thumbnail of
 * each file on the background thread, and adds each one to the feed adapter as it is published.
 * When the task is done, feed's text is shown or hidden depending on the size of feed.photos.
 * SlideMenuAttribute.SetLoadingGone is called only if ThreadLoadedVideo has also finished.
 * GetBitmap is shared with LoadImagesFromSDCard.
 */
package com.synovia.lockvideophoto.Thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.doituong.LoadedImage;
import com.synovia.lockvideophoto.fragment.feed;

import java.io.File;

import nAdapter.ImageLockedAdapter;

/** Loads the locked images into the feed grid; the twin of LoadVideoLocked. */
public class LoadImagesLocked extends AsyncTask<Object, LoadedImage, Object> {
	private Context context;
	private ImageLockedAdapter adapter;

	public LoadImagesLocked(Context context, ImageLockedAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	protected Object doInBackground(Object... params) {
		File[] listFile = new File(FuncDungChung.PATH_EXTERNAL + "ImageVideoLocker" + "/" + "Image").listFiles();
		// listFiles gives null when the folder is missing or unreadable, which leaves the grid
		// empty. It also gives no fixed order, so the grid follows the file system's order.
		if (listFile != null) {
			for (File file : listFile) {
				// .txt files hold the original paths, not images
				if (!file.getName().endsWith(".txt")) {
					Bitmap b = GetBitmap(file.getPath());
					if (b != null) {
						publishProgress(new LoadedImage(b, file.getPath()));
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onProgressUpdate(LoadedImage... value) {
		for (LoadedImage image : value) {
			adapter.addPhoto(image);
			// The adapter is notified once per image, not once per batch.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		feed.tx.setVisibility(feed.photos.size() > 0 ? View.GONE : View.VISIBLE);
		// Compared with FINISHED, so nothing is done while the video task is still pending or
		// running.
		if (SlideMenuAttribute.ThreadLoadedVideo.getStatus() == AsyncTask.Status.FINISHED) {
			SlideMenuAttribute.SetLoadingGone();
		}
	}

	/** Decodes the image scaled down by a power of 2 to about 100 pixels a side. */
	public static Bitmap GetBitmap(String FilePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(FilePath, options);
		int scale = 1;
		// Integer division. For 1000x800: scale goes to 2 (500, 400), 4 (250, 200) and 8 (125,
		// 100), then stops at 16 because 1000/16 is 62. The result is 125x100. Any side under 200
		// keeps scale at 1.
		while (options.outWidth / (scale * 2) >= 100 && options.outHeight / (scale * 2) >= 100) {
			scale *= 2;
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		// Null when the decoder can't read the file; callers skip it.
		return BitmapFactory.decodeFile(FilePath, options);
	}
}
