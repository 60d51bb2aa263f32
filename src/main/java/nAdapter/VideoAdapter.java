/*
 * Feeds a video grid from the static load_video.photos list and highlights positions in
 * load_video.select. Each cell shows a cropped thumbnail with a semi-transparent play icon over
 * it. The caller appends thumbnails with addPhoto, records selections with setSelect, and then
 * notifies the grid to redraw.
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
import com.synovia.lockvideophoto.activity.load_video;
import com.synovia.lockvideophoto.doituong.LoadedImage;

public class VideoAdapter extends BaseAdapter {
	private Context mContext;

	public VideoAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Appends the position as is; repeated calls for one position would store it twice.
	 */
	public void setSelect(int position) {
		load_video.select.add(position);
	}

	public void addPhoto(LoadedImage photo) {
		load_video.photos.add(photo);
	}

	@Override
	public int getCount() {
		return load_video.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return load_video.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scans load_video.select from the start and stops at the first match.
	 */
	private boolean getSelect(int position) {

		for (int i = 0; i < load_video.select.size(); i++) {
			if (position == load_video.select.get(i)) {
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
			row = inflater.inflate(R.layout.customvideogridview, parent, false);

		}
		// Both branches set the background so a recycled cell never shows a stale selection
		// colour.
		if (getSelect(position)) {
			row.setBackgroundColor(0xFFFF9700);
		} else {
			row.setBackgroundColor(Color.WHITE);
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		image.setScaleType(ScaleType.CENTER_CROP);
		ImageView i = (ImageView) row.findViewById(R.id.imageplay);
		// The play overlay is drawn at 0.7 alpha so the thumbnail shows through it.
		i.setAlpha(0.7f);
		image.setImageBitmap(load_video.photos.get(position).getBitmap());
		return row;
	}
}
