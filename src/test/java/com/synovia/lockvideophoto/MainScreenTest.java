/*
 * Checks the main screen after unlocking: the two-page pager and its tab buttons, slide menu
 * labels in both languages, each menu item's effect, the rating prompt counter, the ad views, and
 * reloading of both locked grids. menuLabel reads a row's R.id.ten text straight from the menu
 * adapter. menuItem clicks a row and idles, so posted work runs before the assertions. Language
 * and the rating counter are read and written through FuncDungChung, so tests set them there and
 * launch again to see the result.
 */
package com.synovia.lockvideophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.activity.setpasscode;
import com.synovia.lockvideophoto.fragment.feed;
import com.synovia.lockvideophoto.fragment.message;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Main screen: pager and tabs, slide menu and its items, rating prompt, ads. */
public class MainScreenTest extends AppTestBase {

	static String menuLabel(Activity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.lv1);
		View row = menu.getAdapter().getView(position, null, menu);
		return text(row.findViewById(R.id.ten));
	}

	static void menuItem(Activity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.lv1);
		menu.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void mainScreenShowsTwoPagesAndTheTabsSwitchThem() {
		Activity main = unlockedMain().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// A positive height shows the pager was laid out, not only created.
		assertTrue(pager.getHeight() > 0);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof feed);
		assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof message);
		assertTrue(main.findViewById(R.id.indicator) instanceof UnderlinePageIndicator);
		assertEquals("LOCKED IMAGES", text(main.findViewById(R.id.textView1)));

		// slide2 and slide1 switch the pager to pages 1 and 0.
		click(main, R.id.slide2);
		assertEquals(1, pager.getCurrentItem());
		click(main, R.id.slide1);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void vietnameseLabelsForLanguageOne() {
		unlockedMain();
		// Language 1 is stored after a first unlocked start, and the main screen is launched again
		// so the new screen picks it up; Vietnamese labels are expected.
		FuncDungChung.SetLanguage(1);
		Activity main = launch(SlideMenuAttribute.class, null).get();
		assertEquals("HÌNH ĐÃ KHÓA", text(main.findViewById(R.id.textView1)));
		assertEquals("VIDEO ĐÃ KHÓA", text(main.findViewById(R.id.textView2)));
		assertEquals("Đổi mật khẩu màn hình", menuLabel(main, 0));
	}

	@Test
	public void menuImageOpensTheSlideMenuAndHidesTheFloatingButton() {
		Activity main = unlockedMain().get();
		View slideMenu = main.findViewById(R.id.slideMenu);
		View menu = main.findViewById(R.id.lv1);
		assertEquals("Change Password Screen", menuLabel(main, 0));

		click(main, R.id.backimg);
		assertTrue(menu.isShown());
		assertEquals(View.GONE, floatingButton(main).getVisibility());

		// A point 5 pixels inside the right edge, where the moved content still lies. A down then
		// an up there closes the menu and brings the floating button back.
		float onContent = slideMenu.getWidth() - 5;
		slideMenu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, onContent, 100, 0));
		slideMenu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, onContent, 100, 0));
		idle();
		assertFalse(menu.isShown());
		assertEquals(View.VISIBLE, floatingButton(main).getVisibility());
	}

	@Test
	public void changePasswordOpensSetPasscode() {
		Activity main = unlockedMain().get();
		menuItem(main, 0);
		assertStarted(main, setpasscode.class);
	}

	@Test
	public void changeLanguageStoresTheChoiceAndTheLabelsFollow() throws Exception {
		Activity main = unlockedMain().get();
		menuItem(main, 1);
		// The language popup is static on SlideMenuAttribute; while it shows, bac_dim_layout is
		// visible.
		PopupWindow popup = SlideMenuAttribute.popupWindow;
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bac_dim_layout).getVisibility());

		popup.getContentView().findViewById(R.id.btnvietnam).performClick();
		idle();
		assertFalse(popup.isShowing());
		assertEquals(1, FuncDungChung.GetLanguage(main));
		// Choosing Vietnamese stores language 1 and finishes the screen; the screen it starts
		// carries the Vietnamese labels, menu row 1 included.
		assertTrue(main.isFinishing());
		Activity again = follow(main).get();
		assertEquals("HÌNH ĐÃ KHÓA", text(again.findViewById(R.id.textView1)));
		assertEquals("Đổi ngôn ngữ", menuLabel(again, 1));
	}

	@Test
	public void moreAppsAndRateAppOpenTheStore() {
		Activity main = unlockedMain().get();
		menuItem(main, 2);
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:example_publisher", more.getDataString());
		menuItem(main, 3);
		assertEquals("market://details?id=com.synovia.lockvideophoto",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void ratingPromptEveryEighthStartUntilRated() {
		ActivityController<SlideMenuAttribute> main = unlockedMain();
		// After one unlocked start the counter reads "3", and no prompt shows at that value.
		assertEquals("3", FuncDungChung.getDanhgia());
		assertFalse(SlideMenuAttribute.popupWindow != null && SlideMenuAttribute.popupWindow.isShowing());

		// Starting from "8", the next restart counts up to "9" and shows the prompt.
		FuncDungChung.SetDanhgia("8");
		main.pause().stop().restart().resume();
		idle();
		PopupWindow popup = SlideMenuAttribute.popupWindow;
		assertTrue(popup.isShowing());
		assertEquals("9", FuncDungChung.getDanhgia());

		// OK replaces the number with "kodanhgia" and opens the store page. A later restart leaves
		// that value as it is, so counting does not resume.
		popup.getContentView().findViewById(R.id.btnok).performClick();
		assertFalse(popup.isShowing());
		assertEquals("kodanhgia", FuncDungChung.getDanhgia());
		assertEquals("market://details?id=com.synovia.lockvideophoto",
				shadowOf(main.get()).getNextStartedActivity().getDataString());
		main.pause().stop().restart();
		assertEquals("kodanhgia", FuncDungChung.getDanhgia());
	}

	@Test
	public void appRunsWithTheAdStandInsServingNoAd() {
		ActivityController<SlideMenuAttribute> main = unlockedMain();
		assertNotNull(main.get().findViewById(R.id.adView));
		// The interstitial reports not loaded, and a full run from pause to destroy must go
		// through without throwing.
		assertFalse(SlideMenuAttribute.mInterstitial.isLoaded());
		main.pause().resume().pause().stop().destroy();
	}

	@Test
	public void lockedGridsLoadOnAfterAPauseWithoutStop() throws Exception {
		ImageTest.lockedImage("a.png", SDCARD + "/a.png");
		VideoTest.lockedVideo("b.mp4", SDCARD + "/b.mp4");
		// Work held across a pause and resume without a stop still fills both grids once it runs:
		// one image and one video.
		List<Runnable> work = holdBackgroundWork();
		unlockedMain().pause().resume();
		runInBackground(work);
		idle();
		assertEquals(1, feed.photos.size());
		assertEquals(1, message.photos.size());
	}
}
