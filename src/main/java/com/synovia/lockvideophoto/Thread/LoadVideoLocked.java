/*
 * Fills the locked-video grid by walking the app's Video folder on external storage in the
 * background. For every file that is not a .txt record it makes a micro thumbnail and publishes it
 * together with the file's path. Each item is added to the VideoLockedAdapter on the main thread.
 * When the walk ends, the message fragment's empty text is shown or hidden, and the shared loading
 * indicator is hidden only if the locked-image loader has also finished.
 */
package com.synovia.lockvideophoto.Thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.doituong.LoadedImage;
import com.synovia.lockvideophoto.fragment.message;

import java.io.File;

import nAdapter.VideoLockedAdapter;

public class LoadVideoLocked extends AsyncTask<Object, LoadedImage, Object> {
	 @SuppressWarnings("unused")
	private Context context;
	 private VideoLockedAdapter adapter;
	 public LoadVideoLocked(Context context, VideoLockedAdapter adapter) {
	  this.context = context;
	  this.adapter = adapter;
	 }
	 @Override
	 protected Object doInBackground(Object... params) {
		 File dir = new File(FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker"+"/"+"Video");
		 getfile(dir);
		return null;
	 }
	 
	 @Override
	 protected void onPreExecute() {
	 }
	 private void addImage(LoadedImage... value) {
	  for (LoadedImage image : value) {
		  adapter.addPhoto(image);
	   adapter.notifyDataSetChanged();
	  }
	 }
	 @Override
	 protected void onPostExecute(Object result) {
		// Exactly one of the two branches applies, so the empty text is visible only when
		// message.photos holds nothing after the walk.
		if(message.photos.size()>0)
		{
			message.tx.setVisibility(View.GONE);
		}
		if(message.photos.size()==0)
		{
			message.tx.setVisibility(View.VISIBLE);
		}
		// SlideMenuAttribute.ThreadLoadedImage must already be set here. While the image loader is
		// still running, the indicator stays visible.
		if(SlideMenuAttribute.ThreadLoadedImage.getStatus()==AsyncTask.Status.FINISHED){
			SlideMenuAttribute.SetLoadingGone();
		}
	 }
	 @Override
	 public void onProgressUpdate(LoadedImage... value) {
		 addImage(value);
	 }
	 public static Bitmap GetBitmap(String FilePath) {
		return ThumbnailUtils.createVideoThumbnail(FilePath, 
		     MediaStore.Video.Thumbnails.MICRO_KIND);
		}
	 
	/**
	 * Recurses into subfolders in whatever order listFiles returns. A null or empty listing, as
	 * for a missing folder, adds nothing.
	 */
	public void getfile(File dir){
			File listFile[] = dir.listFiles();
			if (listFile != null && listFile.length > 0) {
				for (int i = 0; i < listFile.length; i++) {
					if (listFile[i].isDirectory()) {
						getfile(listFile[i]);
					} else {
						
						// .txt files hold the original paths, not videos
						if(!listFile[i].getName().endsWith(".txt")){
							
							Bitmap b=GetBitmap(listFile[i].getPath());
							
							// Files that give no thumbnail are skipped, so only files
							// ThumbnailUtils can read reach the grid.
							if(b!=null)
							{
								publishProgress(new LoadedImage(b,listFile[i].getPath()));
							}
						}
					}

				}
			}
		}
}
