/*
 * Feeds the image album grid from the static load_albumimage.albums list, and shows each album as
 * a cropped preview with its name and file count. It keeps no data of its own, so the list must be
 * filled before notifying the grid.
 */
package nAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.activity.load_albumimage;

public class AlbumImageAdapter extends BaseAdapter {
	private Context mContext;
	
	public AlbumImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		// The count and every row come from the static list, so changing that list without
		// notifying the grid leaves positions out of sync.
		return load_albumimage.albums.size();
	}

	@Override
	public Object getItem(int position) {
		return load_albumimage.albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row is reused as is and only its contents are overwritten below.
		if (convertView == null) {
			row = inflater.inflate(R.layout.customgridviewalbum, parent, false);
		}

		ImageView image = (ImageView) row.findViewById(R.id.image);
		image.setScaleType(ScaleType.CENTER_CROP);
		TextView tv =(TextView) row.findViewById(R.id.textView1);
		// Label format is name then count in brackets, for example folder "Camera" with 12 files
		// shows "Camera (12)".
		tv.setText(load_albumimage.albums.get(position).folder+" ("+load_albumimage.albums.get(position).coutFileinFolder+")");
		image.setImageBitmap(load_albumimage.albums.get(position).last_image);
		return row;
	}
}
