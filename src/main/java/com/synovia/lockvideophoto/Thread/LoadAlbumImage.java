/*
 * Builds the image album list in the background. It reads every image row from the media store and
 * turns each row into its folder path. It then publishes one MediaFolder per distinct folder, with
 * the folder's name, image count and a small thumbnail. onPreExecute shows the progress bar,
 * onProgressUpdate appends each album to load_albumimage.albums on the main thread, and
 * onPostExecute hides the bar. Setting load_albumimage.cancelthread to 1 stops the row scan before
 * any album is published.
 */
package com.synovia.lockvideophoto.Thread;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import com.synovia.lockvideophoto.activity.load_albumimage;
import com.synovia.lockvideophoto.doituong.MediaFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nAdapter.AlbumImageAdapter;

public class LoadAlbumImage extends AsyncTask<Object, MediaFolder, Object> {
	 @SuppressWarnings("unused")
	private Context context;
	 private AlbumImageAdapter adapter;
	 private ProgressBar loading;
	 int cout = 0;
	 public LoadAlbumImage(Context context, AlbumImageAdapter adapter, ProgressBar loading) {
	  this.context = context;
	  this.adapter = adapter;
	  this.loading=loading;
	 }
	 @Override
	 protected Object doInBackground(Object... params) {
		 getFolderImage(context);
		 if(load_albumimage.cancelthread==1){
			 
		 }
		 return null;
	 }
	 
	 @Override
	 protected void onPreExecute() {
		 loading.setVisibility(View.VISIBLE);
	 }
	 
	 @Override
	 protected void onPostExecute(Object result) {
		 loading.setVisibility(View.GONE);
	  adapter.notifyDataSetChanged();
	 }
	 
	 /**
	  * Picks a folder's thumbnail by scanning all image rows and keeping the last one whose parent
	  * directory equals gallery, then decodes a downscaled copy of it. Each call runs a full
	  * query, so every folder costs one more pass over the media store. With no match
	  * photoFilePath stays null, new File(null) throws, and the catch returns null.
	  */
	 public static Bitmap LastBitmap(Context c,String gallery){
			String[] projection = { MediaStore.Images.ImageColumns.DATA };
			String photoFilePath=null;
			
			//for photo thumbnail 
			Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
			if (cursor.moveToFirst()) {
			   do {
				   // keep the last image in the folder
				   if(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))).getParent().equals(gallery)){
				   photoFilePath=cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
				   
				   }
			   } while (cursor.moveToNext());
			  }
			  cursor.close();
			try {
				File f = new File( photoFilePath );
				 
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				bitmapOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);

				//resize image
				int desiredWidth = 100;
				int desiredHeight = 100;

				//calculate how much to scale down by
				float widthScale = (float)bitmapOptions.outWidth/desiredWidth;
				float heightScale = (float)bitmapOptions.outHeight/desiredHeight;
				float scale = Math.min(widthScale,heightScale);

				//scale down round to highter power of 2
				int i=1;
				// Doubling from 1 gives the smallest power of two not below scale: for 3.0, i goes
				// 1, 2, 4, so inSampleSize is 4 and the 400x300 image decodes at 100x75. A scale
				// of 1 or less leaves i at 1, which is a full-size decode.
				while( i< scale){
					i *= 2;
				}
				bitmapOptions.inSampleSize = i;
				bitmapOptions.inJustDecodeBounds = false;
				Bitmap bp = BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The sampled bitmap is encoded as JPEG and decoded again, so the caller gets the
				// re-encoded copy and bp can be recycled at once.
				bp.compress(Bitmap.CompressFormat.JPEG, 90, out); //chat luong hinh 90% ( tu 0 den 100%)
					
				Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
				
				bp.recycle();
				return decoded;
				} catch (Exception e) {
				
				}
			
			return null;
		}
	 
	 /**
	  * Adds one folder path per image row to pathFolder, so a folder appears once for each image
	  * it holds. The duplicates are counted after the scan, not during it.
	  */
	 private void getFolderImage(Context context){
			ArrayList<String> pathFolder=new ArrayList<String>();  //luu duong dan cua thu muc
			
			String[] projection = { MediaStore.Images.ImageColumns._ID,MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns.DISPLAY_NAME,MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
			Cursor cursor1 = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
			if (cursor1.moveToFirst()) {
			   do {
				   System.out.println("dang chay");
				   // Checked once per row. Returning here closes the cursor and publishes nothing,
				   // because publishing only starts after the scan.
				   if(load_albumimage.cancelthread==1){
					   cursor1.close();
					   return;
				   }
				String photoFilePath = cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				   String FolderName=cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
				   String FileName=cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
				   // The folder path is everything before "/" plus the display name. For example,
				   // /storage/Pics/a.jpg with name a.jpg gives /storage/Pics.
				   String path=photoFilePath.substring(0,photoFilePath.indexOf("/"+FileName));
				   pathFolder.add(path);
			   } while (cursor1.moveToNext());
			  }
			 
			  cursor1.close();
			
			// The HashSet keeps each folder once, so albums arrive in hash order, not query order.
			// Collections.frequency counts the rows for each path, so three images in
			// /storage/Pics give 3. The folder name is the text after the last slash, here Pics.
			Set<String> uniqueSet = new HashSet<String>(pathFolder);
			for (String temp : uniqueSet) {
				// one album per folder: path, folder name, image count, thumbnail; the main thread adds it
				publishProgress(new MediaFolder(temp,temp.substring(temp.lastIndexOf("/") + 1) ,Collections.frequency(pathFolder, temp),LastBitmap(context,temp)));
			}
		}
	 @Override
	 public void onProgressUpdate(MediaFolder... value) {
	  // Runs on the main thread, so the shared list and the adapter are only changed there, one
	  // album per call.
	  load_albumimage.albums.add(value[0]);
	  adapter.notifyDataSetChanged();
	 }

	 
	 }
