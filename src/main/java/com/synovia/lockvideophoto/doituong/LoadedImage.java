/*
 * An immutable pair, made by the loader tasks and handed to the grid adapters through
 * publishProgress.
 */
package com.synovia.lockvideophoto.doituong;

import android.graphics.Bitmap;

/** One cell of the photo and video grids: its thumbnail and the path of its file. */
public class LoadedImage {
	private Bitmap mBitmap;
	private String mPath;

	public LoadedImage(Bitmap bitmap, String path) {
		mBitmap = bitmap;
		mPath = path;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public String getPath() {
		return mPath;
	}
}
