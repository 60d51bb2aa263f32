/*
 * Locks the videos chosen on the load_video screen. In the background each selected file is moved
 * into the app's Video folder under its getFileName plus t. A .txt record holding its original
 * path is written beside it, and the gallery is refreshed. A lock popup covers the work, and when
 * it closes the activity goes back.
 */
package com.synovia.lockvideophoto.Thread;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.activity.load_video;

public class LockVideo extends AsyncTask<Object, String, Object> {
	 

	 private Activity context;
	 private ProgressBar loading;
	 private RelativeLayout back_dim_layout;
	 PopupWindow popupWindow ;
	 public LockVideo(Activity context, ProgressBar loading,RelativeLayout back_dim_layout) {
	  this.context = context;
	  this.loading=loading;
	  this.back_dim_layout = back_dim_layout;
	 }
	 @Override
	 protected Object doInBackground(Object... params) {
			   // load_video.select holds positions into load_video.photos, and both lists are read
			   // here without copying, so they must stay unchanged while this runs.
			   for (int i = 0; i < load_video.select.size(); i++) {
					    int pos = load_video.select.get(i);
						String inputFilename =load_video.photos.get(pos).getPath();
						String outputfilename = FuncDungChung.getFileName(inputFilename)+"t";
						
						
					     // The move comes first and the record second, so a record is written
					     // under the locked name that unlocking will look up.
					     FuncDungChung.moveFile(inputFilename, FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker"+"/"+"Video"+"/",outputfilename);
					     
					     // store the original path beside the locked file so it can be restored
					     FuncDungChung.writeToFile(FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker"+"/"+"Video"+"/"+outputfilename+".txt",inputFilename);
					     
					     // Called with the old path after the move.
					     FuncDungChung.RefreshGalleryVideo(context, inputFilename);
					  
				  }
			return null;
	}
	 
	 @Override
	 protected void onPreExecute() {
	   // The popup must exist before onPostExecute dismisses it. AsyncTask runs onPreExecute
	   // first, which guarantees that.
	   popupWindow=FuncDungChung.ShowPopupLock(context, loading,back_dim_layout);
	 
	 }
	 
	 @Override
	 protected void onPostExecute(Object result) {
		 popupWindow.dismiss();  //Mất cửa sổ
		 back_dim_layout.setVisibility(View.GONE);  //Mở các button
		 // Goes back once all selected videos are processed.
		 context.onBackPressed();
	 }

	 
}
