/*
 * Shows a grid of locked videos that the user can select by tapping. It keeps its video list and
 * selected positions in static lists that VideoLockedAdapter reads and writes. A touch near the
 * left edge of the grid also slides the menu. onStart clears the list and starts a LoadVideoLocked
 * task that fills it, and onStop cancels that task.
 */
package com.synovia.lockvideophoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.Thread.LoadVideoLocked;
import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.doituong.LoadedImage;

import java.util.ArrayList;

import nAdapter.VideoLockedAdapter;

public class message extends Fragment {
	View view;
	/**
	 * Static and shared with VideoLockedAdapter, which sizes and draws the grid from it and
	 * appends to it in addPhoto.
	 */
	public static ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();
	/**
	 * Selected grid positions; VideoLockedAdapter adds positions here and colours the matching
	 * rows.
	 */
	public static ArrayList<Integer> select = new ArrayList<Integer>();
	public static VideoLockedAdapter adapter;
	public static TextView tx;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.message, container, false);
		tx=(TextView)view.findViewById(R.id.txtNoImage);
		GridView gridView = (GridView) view.findViewById(R.id.gridView1);
		adapter = new VideoLockedAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// Toggle: a selected position is removed by its list index (findindex cannot be -1
				// here, since getSelect found it), and an unselected one is appended.
				if (getSelect(position)==true) {
					select.remove(findindex(position));
					adapter.notifyDataSetChanged();
				}else
				{
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		gridView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the initial press is checked, so a drag that starts away from the edge
				// never triggers the menu.
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					if (event.getX()<=50) {// x,y là vị trí tọa độ
						// A press within 50 pixels of the grid's left edge scrolls the slide menu
						// content to position 1.
						SlideMenuAttribute.mSlideMenu.smoothScrollContentTo(1);
					}
				}
				// Returning false leaves the event unconsumed, so the grid still scrolls and
				// delivers item clicks for the same touch.
				return false;
			} 
		});
		return view;
	}

	private boolean getSelect(int position) {

		for (int i = 0; i < select.size(); i++) {
			if (position == select.get(i)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Gives the list index of giatri in select, or -1 if it is not there.
	 */
	int findindex(int giatri){
		for (int i = 0; i < select.size(); i++) {
			if (giatri == select.get(i)) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public void onStop() {
	   super.onStop();
	   // Cancels the video loader begun in onStart so it stops feeding this adapter once the
	   // fragment is no longer visible.
	   SlideMenuAttribute.ThreadLoadedVideo.cancel(true);
	}
	@Override
	public void onStart() {
	   super.onStart();
	   // Empties the shared list and refreshes before starting a new loader, so each start
	   // rebuilds the grid from nothing; this relies on adapter having been set in onCreateView.
	   photos.clear();
	   adapter.notifyDataSetChanged();
	   SlideMenuAttribute.ThreadLoadedVideo = new LoadVideoLocked(getActivity(), adapter);
	   SlideMenuAttribute.ThreadLoadedVideo.execute();

	}
}
