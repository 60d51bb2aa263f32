/*
 * Album picker for images: a grid backed by a static album list that is cleared and refilled by a
 * LoadAlbumImage task each time the screen starts. Tapping an album opens its folder in
 * load_image. The static list, adapter, spinner, task and cancel flag are shared, so
 * SlideMenuAttribute's ad-close handler can reload this list from outside.
 */
package com.synovia.lockvideophoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.Thread.LoadAlbumImage;
import com.synovia.lockvideophoto.doituong.MediaFolder;

import java.util.ArrayList;

import nAdapter.AlbumImageAdapter;

public class load_albumimage extends Activity{
	

	public static ArrayList<MediaFolder> albums = new ArrayList<MediaFolder>();	
	GridView gridView;
	/**
	 * Set to 1 when the screen pauses or an album is opened, and back to 0 just before each new
	 * load.
	 */
	public static int cancelthread= 0;
	public static ProgressBar loading;
	public static AlbumImageAdapter adapter;
	public static LoadAlbumImage load;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_folder);
		
	
		gridView = (GridView) findViewById(R.id.gridView1);		
		adapter = new AlbumImageAdapter(this);
		gridView.setAdapter(adapter);
		
		// Empties any list left from an earlier visit so the grid starts blank; onStart repeats
		// this before loading.
		albums.clear();
		adapter.notifyDataSetChanged();
		
		loading = (ProgressBar) findViewById(R.id.progress1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {				

				// The flag is raised before leaving for the folder view; onPause raises it again.
				load_albumimage.cancelthread =1;
				// The tapped position indexes the shared list, and the folder path is passed to
				// load_image as the "path" extra.
				String mypath = albums.get(position).path;				
				Intent i = new Intent(load_albumimage.this,load_image.class);
				i.putExtra("path", mypath);
				startActivity(i);
			}
		});
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BackToMain();					
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		albums.clear();
		adapter.notifyDataSetChanged();
		cancelthread =1;		
	}
	/**
	 * Reloads on every start, including returns from load_image, so the list reflects folders as
	 * they are now.
	 */
	@Override
	public void onStart() {
		super.onStart();
		albums.clear();
		adapter.notifyDataSetChanged();		
		cancelthread = 0;
		load = new LoadAlbumImage(load_albumimage.this,adapter,loading);
		load.execute();
	}
	void BackToMain(){
		super.onBackPressed();
	}
	
	/**
	 * Reads the same "numOfOpenning" counter that SlideMenuAttribute increments, returning 0 if it
	 * has never been set.
	 */
	public int getNumOfOpenningApp() {
		return getSharedPreferences("myphotovideolocker", Activity.MODE_PRIVATE).getInt(
				"numOfOpenning", 0);
	}
	
	
	
}
