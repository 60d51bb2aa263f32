/*
 * Shows the video albums in a grid. Each time the screen becomes visible, onStart empties the
 * static albums list, sets cancelthread to 0 and starts a new LoadAlbumVideo with the adapter and
 * progress bar. onPause empties the list again, sets cancelthread to 1 and cancels that task; load
 * is always set by then because onStart runs before onPause. Tapping an album passes its path as
 * the "path" extra to load_video. The shared fields are static, so they outlive this instance.
 */
package com.synovia.lockvideophoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.Thread.LoadAlbumVideo;
import com.synovia.lockvideophoto.doituong.MediaFolder;

import java.util.ArrayList;

import nAdapter.AlbumVideoAdapter;

public class load_albumvideo extends Activity {
	public static AlbumVideoAdapter adapter;
	public static ArrayList<MediaFolder> albums = new ArrayList<MediaFolder>();
	public static ProgressBar loading;
	public static LoadAlbumVideo load;
	GridView gridView;
	public static int cancelthread = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_folder);
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new AlbumVideoAdapter(this);
		gridView.setAdapter(adapter);
		albums.clear();
		adapter.notifyDataSetChanged();
		loading = (ProgressBar) findViewById(R.id.progress1);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cancelthread = 1;
				// Reads the album at the tapped position; load_video reads this path back from the
				// "path" extra in its onCreate.
				String mypath = albums.get(position).path;

				Intent i = new Intent(load_albumvideo.this, load_video.class);
				i.putExtra("path", mypath);
				startActivity(i);
			}
		});
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BackToMain();
			}
		});
	}

	void BackToMain() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
        // The list is cleared here and again in onStart, so on return the grid never shows stale
        // albums beside the ones a fresh load adds.
        albums.clear();
		cancelthread = 1;
		adapter.notifyDataSetChanged();
		load.cancel(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		albums.clear();
		adapter.notifyDataSetChanged();
		cancelthread = 0;
		load = new LoadAlbumVideo(load_albumvideo.this, load_albumvideo.adapter,
				loading);
		load.execute();
	}
}
