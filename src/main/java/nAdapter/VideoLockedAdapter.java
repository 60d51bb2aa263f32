/*
 * Feeds the locked-video grid of the message fragment from message.photos and highlights positions
 * in message.select. addPhoto is used by the loading task to append thumbnails, setSelect by the
 * fragment's tap handler, and each change is followed by notifyDataSetChanged from the caller.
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
import com.synovia.lockvideophoto.fragment.message;

public class VideoLockedAdapter extends BaseAdapter {
	private Context mContext;

	public VideoLockedAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Appends without a duplicate check; message's tap handler only calls this for unselected
	 * positions.
	 */
	public void setSelect(int position) {
		message.select.add(position);
	}

	public void addPhoto(LoadedImage photo) {
		message.photos.add(photo);
	}

	@Override
	public int getCount() {
		return message.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return message.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reports whether position is in message.select; with select [0, 7], position 7 returns true.
	 */
	private boolean getSelect(int position) {

		for (int i = 0; i < message.select.size(); i++) {
			if (position == message.select.get(i)) {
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
		// Recycled rows keep their last background, so the colour is set in both branches.
		if (getSelect(position)) {
			row.setBackgroundColor(0xFFFF9700);
		} else {
			row.setBackgroundColor(Color.WHITE);
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		image.setScaleType(ScaleType.CENTER_CROP);
		ImageView i = (ImageView) row.findViewById(R.id.imageplay);
		i.setAlpha(0.7f);
		// Reads the shared list at draw time; a position past its end would throw, so the list and
		// the grid must be kept in step through notifyDataSetChanged.
		image.setImageBitmap(message.photos.get(position).getBitmap());
		return row;
	}
}
