/*
 * An AsyncTask that queries the media store's image table on its background thread and keeps only
 * rows whose file lies directly in the given folder, decoding a thumbnail for each. Each thumbnail
 * is published as soon as it is ready, so onProgressUpdate adds it to the adapter on the UI thread
 * while the scan goes on. The progress bar shows from onPreExecute until onPostExecute.
 */
package com.synovia.lockvideophoto.Thread;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import com.synovia.lockvideophoto.activity.load_image;
import com.synovia.lockvideophoto.doituong.LoadedImage;

import java.io.File;

import nAdapter.ImageAdapter;

/** Loads the gallery's images of one folder into the picker grid as they come. */
public class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {
	private Context context;
	private ImageAdapter adapter;
	private ProgressBar loading;
	private String path;

	public LoadImagesFromSDCard(Context context, ImageAdapter adapter, ProgressBar loading, String path) {
		this.context = context;
		this.adapter = adapter;
		this.loading = loading;
		this.path = path;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		// The static load_image.cancelthread is checked before each row. Once it equals 1 the loop
		// stops early, and the cursor is still closed.
		while (cursor.moveToNext() && load_image.cancelthread != 1) {
			String filePath = cursor.getString(0);
			// getParent gives the whole parent path, so files in subfolders don't match, and path
			// must have no trailing slash: "/sdcard/DCIM" matches "/sdcard/DCIM/a.jpg".
			if (path.equals(new File(filePath).getParent())) {
				Bitmap b = LoadImagesLocked.GetBitmap(filePath);
				// Files that fail to decode are skipped.
				if (b != null) {
					publishProgress(new LoadedImage(b, filePath));
				}
			}
		}
		cursor.close();
		return null;
	}

	@Override
	protected void onPreExecute() {
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressUpdate(LoadedImage... value) {
		for (LoadedImage image : value) {
			adapter.addPhoto(image);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPostExecute(Object result) {
		loading.setVisibility(View.GONE);
	}
}
