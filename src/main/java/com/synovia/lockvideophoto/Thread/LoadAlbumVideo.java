/*
 * Builds the video album list from the media store's video table, following the same steps as the
 * image album loader. The scan collects each video's folder path. Then one MediaFolder per
 * distinct folder, with its video count and a micro thumbnail, is published and appended to
 * load_albumvideo.albums on the main thread. The progress bar is shown before the work and hidden
 * after it. load_albumvideo.cancelthread set to 1 ends the scan before anything is published.
 */
package com.synovia.lockvideophoto.Thread;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import com.synovia.lockvideophoto.activity.load_albumvideo;
import com.synovia.lockvideophoto.doituong.MediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nAdapter.AlbumVideoAdapter;

public class LoadAlbumVideo extends AsyncTask<Object, MediaFolder, Object> {
	 @SuppressWarnings("unused")
	private Context context;
	 private AlbumVideoAdapter adapter;
	 private ProgressBar loading;
	 int cout = 0;
	 public LoadAlbumVideo(Context context, AlbumVideoAdapter adapter, ProgressBar loading) {
	  this.context = context;
	  this.adapter = adapter;
	  this.loading=loading;
	 }
	 @Override
	 protected Object doInBackground(Object... params) {
		 getFolderVideo(context);
		 if(load_albumvideo.cancelthread==1){
			 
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
	  * Scans every video row and keeps the last one whose parent directory equals gallery. It then
	  * asks ThumbnailUtils for a MICRO_KIND frame of that file. If no frame can be made, that call
	  * returns null, and the null is passed straight back as the album's thumbnail.
	  */
	 public static Bitmap LastBitmap(Context c,String gallery){
			String[] projection = { MediaStore.Video.VideoColumns.DATA };
			String photoFilePath=null;
			
			//for photo thumbnail 
			Cursor cursor = c.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
			if (cursor.moveToFirst()) {
			   do {
				   // keep the last video in the folder
				   if(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))).getParent().equals(gallery)){
				   photoFilePath=cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
				   
				   }
			   } while (cursor.moveToNext());
			  }
			  cursor.close();
			
			
			return ThumbnailUtils.createVideoThumbnail(photoFilePath, 
			     MediaStore.Video.Thumbnails.MICRO_KIND);
			
		}
	 
	 private void getFolderVideo(Context context){
			ArrayList<String> pathFolder=new ArrayList<String>();  //luu duong dan cua thu muc
			// No bucket column is requested here; the folder name is later cut from the path
			// instead.
			String[] projection = { MediaStore.Video.VideoColumns._ID,MediaStore.Video.VideoColumns.DATA,MediaStore.Video.VideoColumns.DISPLAY_NAME };
			Cursor cursor1 = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
			if (cursor1.moveToFirst()) {
			   do {
				   if(load_albumvideo.cancelthread==1){
					   cursor1.close();
					   return;
				   }
				// Images.ImageColumns.DATA names the same MediaColumns.DATA column requested in
				// the video projection, so this lookup finds the file path.
				String photoFilePath = cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				   String FileName=cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
				   // For example, /storage/Movies/clip.mp4 with display name clip.mp4 gives the
				   // folder /storage/Movies.
				   String path=photoFilePath.substring(0,photoFilePath.indexOf("/"+FileName));
				   pathFolder.add(path);
			   } while (cursor1.moveToNext());
			  }
			 
			  cursor1.close();
			
			// Duplicate paths collapse into one album each. Collections.frequency counts the rows
			// per folder, so five videos under one path give a count of 5.
			Set<String> uniqueSet = new HashSet<String>(pathFolder);
			for (String temp : uniqueSet) {
				// one album per folder: path, folder name, video count, thumbnail; the main thread adds it
				publishProgress(new MediaFolder(temp,temp.substring(temp.lastIndexOf("/") + 1) ,Collections.frequency(pathFolder, temp),LastBitmap(context,temp)));
			}
		}
	 @Override
	 public void onProgressUpdate(MediaFolder... value) {
	  // Main-thread step: the shared list and the adapter are only touched here, one album per
	  // call.
	  load_albumvideo.albums.add(value[0]);
	  adapter.notifyDataSetChanged();
	 }

	 
	 }
