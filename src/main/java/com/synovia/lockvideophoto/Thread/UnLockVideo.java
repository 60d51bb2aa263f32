/*
 * Unlocks the videos selected in the message fragment. Each one's original path is read from its
 * .txt record in the app's Video folder. The file is moved back there, the record is deleted only
 * if the move worked, and the media scanner is told about the old path. Afterwards media storage
 * is reset, the main thread empties the message lists, and a new LoadVideoLocked stored in
 * SlideMenuAttribute.ThreadLoadedVideo rebuilds the grid. The unlock popup stays up until the work
 * ends.
 */
package com.synovia.lockvideophoto.Thread;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.fragment.message;

import java.io.File;

public class UnLockVideo extends AsyncTask<Object, String, Object> {
	 

	 private Activity context;
	 private ProgressBar loading;
	 private RelativeLayout back_dim_layout;
	 PopupWindow popupWindow ;
	 public UnLockVideo(Activity context, ProgressBar loading,RelativeLayout back_dim_layout) {
	  this.context = context;
	  this.loading=loading;
	  this.back_dim_layout = back_dim_layout;
	 }
	 @Override
	 protected Object doInBackground(Object... params) {
			   // message.select holds positions into message.photos. No try block surrounds this
			   // loop, unlike the image version.
			   for (int i = 0; i < message.select.size(); i++) {
					    int pos = message.select.get(i);
						String inputFilename =message.photos.get(pos).getPath();
						// The record name is getFileName of the locked path, which matches the
						// name written when the video was locked.
						String outputfilename = FuncDungChung.getFileName(inputFilename);
						// the .txt file beside the locked file holds its original path
						String infoOldpath= FuncDungChung.readFromFile(FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker"+"/"+"Video"+"/"+outputfilename+".txt");
						
						// the record stays while the file could not go back
					  	if (FuncDungChung.moveFile(inputFilename,infoOldpath)) {
						File entry = new File(FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker"+"/"+"Video"+"/"+outputfilename+".txt");
						entry.delete();
					  	}
						
						// Runs even when the move failed, using the path read from the record.
						FuncDungChung.notifyMediaScannerService(context, infoOldpath);
					   
					   	
				  }
				  
				 
				   	FuncDungChung.resetExternalStorageMedia(context);
				  // the main thread empties the lists, where the grid reads them
					  publishProgress("1");
					  // The new loader is bound to message.adapter and refills it from the Video
					  // folder. Because publishProgress ran first, the clear is queued before any
					  // of its items.
					  SlideMenuAttribute.ThreadLoadedVideo=new LoadVideoLocked(context, message.adapter);
					  
					  SlideMenuAttribute.ThreadLoadedVideo.execute();
					  
			return null;
	}
	 
	 @Override
	 public void onProgressUpdate(String... value) {
	  // The string value is ignored; only the clearing and refresh matter.
	  message.photos.clear();
	  message.select.clear();
	  message.adapter.notifyDataSetChanged();
	 }
	 @Override
	 protected void onPreExecute() {
	   popupWindow=FuncDungChung.ShowPopupUnlock(context, loading,back_dim_layout);
	   
	 }
	
	 @Override
	 protected void onPostExecute(Object result) {
		 popupWindow.dismiss();
		 back_dim_layout.setVisibility(View.GONE);
	 }

	 
}
