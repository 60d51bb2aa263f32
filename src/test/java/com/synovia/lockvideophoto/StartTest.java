/*
 * Covers starting the app. A first run creates the locker folders and default settings, then sends
 * the user to set a passcode. With a passcode stored, the main screen finishes and hands over to
 * the passcode screen. Leaving the app any way other than through its own screens makes the next
 * start ask again. asksPasscode restarts a controller and reads isFinishing, which these tests
 * take as the sign that the main screen redirected. The passcode and language go through
 * FuncDungChung, and the launch count is kept in the myphotovideolocker preferences.
 */
package com.synovia.lockvideophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;

import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.activity.load_albumimage;
import com.synovia.lockvideophoto.activity.passcode;
import com.synovia.lockvideophoto.activity.setpasscode;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** First run, passcode screens, locking again on leaving, launch count. */
public class StartTest extends AppTestBase {

	/**
	 * Types the code and presses OK; an empty string is allowed, to reach the empty-code toast.
	 */
	static void typeCodeAndOk(Activity screen, String code) {
		((EditText) screen.findViewById(R.id.txtpass)).setText(code);
		click(screen, R.id.btnok);
	}

	@Test
	public void firstRunCreatesFoldersAndSettingsThenAsksNewPasscode() {
		Activity main = launch(SlideMenuAttribute.class, null).get();
		assertTrue(new File(FuncDungChung.PATH_MYFOLDER).isDirectory());
		assertTrue(new File(SDCARD, "ImageVideoLocker/Image").isDirectory());
		assertTrue(new File(SDCARD, "ImageVideoLocker/Video").isDirectory());
		assertEquals(0, FuncDungChung.GetLanguage(main));
		// On the very first start the rating counter is "1".
		assertEquals("1", FuncDungChung.getDanhgia());
		assertTrue(main.isFinishing());
		assertStarted(main, setpasscode.class);
	}

	@Test
	public void setPasscodeStoresItAndShowsTheMainScreenUnlocked() throws Exception {
		Activity first = launch(SlideMenuAttribute.class, null).get();
		Activity set = follow(first).get();
		// An empty code shows a toast, writes no passcode file and leaves the screen open.
		typeCodeAndOk(set, "");
		assertEquals("Please enter passcode", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(FuncDungChung.PATH_MYFOLDER, "passcode").exists());
		assertFalse(set.isFinishing());

		typeCodeAndOk(set, "1234");
		assertEquals("1234", FuncDungChung.GetPasscode());
		Activity main = follow(set).get();
		assertTrue(main instanceof SlideMenuAttribute);
		assertFalse(main.isFinishing());
	}

	@Test
	public void passcodeScreenUnlocksOnlyWithTheRightCode() throws Exception {
		unlockedMain();
		// isrunning is cleared after the passcode is stored, so the next launch finishes the main
		// screen and opens passcode.
		FuncDungChung.SetPasscode("1234");
		FuncDungChung.isrunning = false;
		Activity main = launch(SlideMenuAttribute.class, null).get();
		assertTrue(main.isFinishing());
		Activity ask = follow(main).get();
		assertTrue(ask instanceof passcode);

		// A wrong code shows a toast and starts nothing. The right one finishes the passcode
		// screen, and the screen it starts stays open.
		typeCodeAndOk(ask, "4321");
		assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
		assertFalse(ask.isFinishing());
		assertNull(shadowOf(ask).getNextStartedActivity());

		typeCodeAndOk(ask, "1234");
		assertTrue(ask.isFinishing());
		assertFalse(follow(ask).get().isFinishing());
	}

	/** The next start of the main screen: does it ask the passcode? */
	static boolean asksPasscode(ActivityController<SlideMenuAttribute> main) {
		main.restart();
		idle();
		return main.get().isFinishing();
	}

	@Test
	public void ownScreensKeepTheAppUnlockedLeavingItLocksIt() {
		ActivityController<SlideMenuAttribute> main = unlockedMain();
		// Opening one of the app's own screens before the pause keeps the next restart from asking
		// for the passcode.
		launch(load_albumimage.class, null);
		main.pause().stop();
		assertFalse(asksPasscode(main));

		// Another app's screen in front: Android no longer counts this process as foreground.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		// Reporting this pid as IMPORTANCE_CACHED is the only change before the second stop, and
		// that alone turns the next restart into a passcode prompt.
		info.pid = Process.myPid();
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(info));
		main.resume().pause().stop();
		assertTrue(asksPasscode(main));
	}

	@Test
	public void backOnTheMainScreenLocksTheApp() {
		ActivityController<SlideMenuAttribute> main = unlockedMain();
		// Back is sent straight to onKeyDown rather than through the window, before the usual
		// pause and stop.
		main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.pause().stop();
		assertTrue(asksPasscode(main));
	}

	@Test
	public void everyStartOfTheMainScreenCountsOneLaunch() {
		ActivityController<SlideMenuAttribute> main = unlockedMain();
		main.pause().stop().restart();
		// The first start plus one restart give a count of 2 under numOfOpenning.
		assertEquals(2, main.get().getSharedPreferences("myphotovideolocker", Context.MODE_PRIVATE)
				.getInt("numOfOpenning", 0));
	}
}
