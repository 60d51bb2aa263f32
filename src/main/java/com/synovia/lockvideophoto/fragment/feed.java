/*
 * Shows a grid of locked images that the user can select by tapping. The photo list and the
 * selected positions are static lists that ImageLockedAdapter reads and writes directly.
 * onCreateView must run before onStart, which clears the list and starts a new LoadImagesLocked
 * task that fills the adapter; onStop cancels that task.
 */
package com.synovia.lockvideophoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.Thread.LoadImagesLocked;
import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.activity.load_image;
import com.synovia.lockvideophoto.doituong.LoadedImage;

import java.util.ArrayList;

import nAdapter.ImageLockedAdapter;

public class feed extends Fragment {
	public static ImageLockedAdapter adapter;
	/**
	 * Static and shared with ImageLockedAdapter, which reads it for getCount and getView and
	 * appends to it in addPhoto.
	 */
	public static ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();
	View view;
	/**
	 * Grid positions currently selected; ImageLockedAdapter adds to it and reads it to colour the
	 * rows.
	 */
	public static ArrayList<Integer> select = new ArrayList<Integer>();
	public static TextView tx;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.feed, container, false);
		tx=(TextView)view.findViewById(R.id.txtNoImage);
		GridView gridView = (GridView) view.findViewById(R.id.gridView1);
		
		adapter = new ImageLockedAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// toggle the selection state of the tapped item
				if (getSelect(position)==true) {
					// findindex returns an int, so this calls the remove-by-index overload, not
					// remove-by-value; getSelect has just confirmed the position is present, so
					// the index is never -1 here.
					select.remove(findindex(position));
					adapter.notifyDataSetChanged();
				}else
				{
					// Tapping an unselected cell appends its position, so one tap selects and the
					// next deselects.
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		System.out.println("cout_loaded"+ load_image.cout_loaded);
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
	 * Returns the list index holding giatri, or -1 when it is absent; for select [4, 9],
	 * findindex(9) gives 1.
	 */
	int findindex(int giatri)
	{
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
		// Stops the loader started in onStart so it does not keep adding photos after the fragment
		// stops.
		SlideMenuAttribute.ThreadLoadedImage.cancel(true);
	}
	@Override
	public void onStart() {
	   super.onStart();
	   // The list is emptied and the grid refreshed before a fresh loader starts, so a restart
	   // reloads everything instead of appending duplicates; adapter was already created in
	   // onCreateView.
	   photos.clear();
	   adapter.notifyDataSetChanged();
	   SlideMenuAttribute.ThreadLoadedImage = new LoadImagesLocked(getActivity(), adapter);
	    SlideMenuAttribute.ThreadLoadedImage.execute();

	}
	}
