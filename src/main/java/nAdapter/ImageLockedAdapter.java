/*
 * Feeds the locked-image grid of the feed fragment, reading feed.photos for cells and feed.select
 * for highlighting. addPhoto lets the loading task append images, and setSelect is called by the
 * fragment's tap handler before it notifies the grid.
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
import com.synovia.lockvideophoto.doituong.LoadedImage;
import com.synovia.lockvideophoto.fragment.feed;

public class ImageLockedAdapter extends BaseAdapter {
	private Context mContext;

	public ImageLockedAdapter(Context c) {
		mContext = c;
	}

	/**
	 * No duplicate check here; feed's click handler calls this only for positions not yet
	 * selected.
	 */
	public void setSelect(int position) {
		feed.select.add(position);
	}

	public void addPhoto(LoadedImage photo) {
		feed.photos.add(photo);
	}

	@Override
	public int getCount() {
		return feed.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return feed.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * True when position appears anywhere in feed.select; for select [2, 5], position 5 is true
	 * and 3 is false.
	 */
	private boolean getSelect(int position) {

		for (int i = 0; i < feed.select.size(); i++) {
			if (position == feed.select.get(i)) {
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
		// Colour is set in both cases because a recycled row may carry the previous cell's
		// highlight.
		if (getSelect(position)) {
			row.setBackgroundColor(0xFFFF9700);
		} else {
			row.setBackgroundColor(Color.WHITE);
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		image.setScaleType(ScaleType.CENTER_CROP);
		// Reads feed.photos at draw time, so clearing that list in onStart must be followed by
		// notifyDataSetChanged, as feed does.
		image.setImageBitmap(feed.photos.get(position).getBitmap());
		return row;
	}
}
