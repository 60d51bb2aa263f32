/*
 * Supplies the rows of the slide menu list, each an icon and a label taken from two parallel
 * arrays at the same position.
 */
package nAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovia.lockvideophoto.R;

public class CustomAdapter extends BaseAdapter {
	Context mcontext;
	String[] mtext;
	Integer[] midImage;
	public CustomAdapter(Context context, String[] text, Integer[] idImage)
	{
		this.mcontext=context;
		this.mtext=text;
		this.midImage=idImage;
	}
	@Override
	public int getCount() {
		
		// The row count comes from the text array alone, so idImage needs at least as many entries
		// or getView fails at the last rows.
		return mtext.length;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself rather than a row object; callers get the index back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public int getViewTypeCount() {
		
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is never reused, which is workable
		// for a short fixed list.
		View view = (((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.customlistviewslidemenu, parent, false));
		TextView text=(TextView) view.findViewById(R.id.ten);
		 text.setText(mtext[position]);
		
		ImageView img = (ImageView) view
				.findViewById(R.id.imageView1);
		img.setImageResource(midImage[position]);
		return view;
	}

}
