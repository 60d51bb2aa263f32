/*
 * FragmentPagerAdapter for the main pager: position 0 builds a feed fragment and every other
 * position builds a message fragment. The count is fixed at 2.
 */
package nAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.synovia.lockvideophoto.fragment.feed;
import com.synovia.lockvideophoto.fragment.message;

/** The main screen's two pages: locked images, then locked videos. */
public class DragableFragmentPagerAdapter extends FragmentPagerAdapter {

	public DragableFragmentPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
		// position, so each page is normally created once.
		if (position == 0) {
			return new feed();
		}
		return new message();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
