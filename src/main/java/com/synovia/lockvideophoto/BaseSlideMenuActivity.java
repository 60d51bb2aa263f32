/*
 * Makes a FragmentActivity that looks up its SlideMenu again after every content change, then
 * inflates any layout passed to setSlideRole straight into that menu as a child.
 */
package com.synovia.lockvideophoto;

import android.support.v4.app.FragmentActivity;

import com.aretha.slidemenu.SlideMenu;

/**
 * Activity whose content view holds a SlideMenu. Each setSlideRole call inflates a layout into it:
 * the first gives the content, the second the primary menu.
 */
public class BaseSlideMenuActivity extends FragmentActivity {
	private SlideMenu mSlideMenu;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// onContentChanged runs after each setContentView, so mSlideMenu is set only once a layout
		// holding R.id.slideMenu is the content. setSlideRole must therefore come after
		// setContentView.
		mSlideMenu = (SlideMenu) findViewById(R.id.slideMenu);
	}

	public SlideMenu getSlideMenu() {
		return mSlideMenu;
	}

	public void setSlideRole(int layout) {
		getLayoutInflater().inflate(layout, mSlideMenu, true);
	}
}
