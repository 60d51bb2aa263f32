/*
 * Feeds an image grid from the static load_image.photos list and marks the positions stored in
 * load_image.select. The caller adds photos through addPhoto and records selections through
 * setSelect, then calls notifyDataSetChanged so the grid redraws with the new colours.
 */
package nAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.activity.load_image;
import com.synovia.lockvideophoto.doituong.LoadedImage;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;

	public ImageAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Appends without checking for duplicates; callers test whether the position is already
	 * selected before calling.
	 */
	public void setSelect(int position) {
		load_image.select.add(position);
	}

	public void addPhoto(LoadedImage photo) {
		load_image.photos.add(photo);
	}

	@Override
	public int getCount() {
		return load_image.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return load_image.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Linear scan of the selected positions; cost grows with the number selected.
	 */
	private boolean getSelect(int position) {

		for (int i = 0; i < load_image.select.size(); i++) {
			if (position == load_image.select.get(i)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			row = inflater.inflate(R.layout.customgridview, parent, false);

		}
		// selected items get a highlighted background, others white
		if (getSelect(position)) {
			// Both branches set a colour because rows are recycled, so a row reused from a
			// selected cell would otherwise keep its highlight.
			row.setBackgroundColor(0xFFFF9700);
		} else {
			row.setBackgroundColor(Color.WHITE);
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		image.setScaleType(ScaleType.CENTER_CROP);
		// Positions index load_image.photos directly, so the list must not shrink between
		// notifying the grid and drawing.
		image.setImageBitmap(load_image.photos.get(position).getBitmap());
		return row;
	}
}
