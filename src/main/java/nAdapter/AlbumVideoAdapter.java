/*
 * Feeds the video album grid from the static load_albumvideo.albums list. Each cell shows the
 * album's preview bitmap under a play icon, with a label made of the folder name and its file
 * count. The adapter holds no copy of the data, so the grid reflects that list as it stands
 * whenever a row is drawn.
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
import com.synovia.lockvideophoto.activity.load_albumvideo;

public class AlbumVideoAdapter extends BaseAdapter {
	private Context mContext;

	public AlbumVideoAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return load_albumvideo.albums.size();
	}

	@Override
	public Object getItem(int position) {
		return load_albumvideo.albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only a missing row is inflated; a recycled one keeps its layout and has its image and
		// text replaced.
		if (convertView == null) {
			row = inflater.inflate(R.layout.customgridviewvideoalbum, parent, false);
		}

		ImageView image = (ImageView) row.findViewById(R.id.image);
		ImageView i = (ImageView) row.findViewById(R.id.imageplay);
		// Alpha 0.7 makes the play icon partly see-through so the thumbnail beneath stays visible.
		i.setAlpha(0.7f);
		image.setScaleType(ScaleType.CENTER_CROP);
		TextView tv =(TextView) row.findViewById(R.id.textView1);
		// For a folder named "Clips" with 3 files, this reads "Clips (3)".
		tv.setText(
				load_albumvideo.albums.get(position).folder+" ("+
						load_albumvideo.albums.get(position).coutFileinFolder+")");
		image.setImageBitmap(load_albumvideo.albums.get(position).last_image);
		
		return row;
	}
}
