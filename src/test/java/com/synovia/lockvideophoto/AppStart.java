/*
 * Launches SlideMenuAttribute with a launcher intent, using storage kept on disk. Each screen that
 * finishes during its launch is followed to the screen it started, until one stays open. That
 * screen's class and visible text are then printed.
 */
package com.synovia.lockvideophoto;

import android.app.Activity;
import android.content.Intent;

import com.synovia.lockvideophoto.activity.SlideMenuAttribute;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: opens the app from the launcher, as a user does, and prints the screen that then
 * shows and its texts. The phone's storage stays in target/phone between runs, so the first run
 * asks for a new passcode and later runs ask the passcode. README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void open() throws Exception {
		File sdcard = new File("target/phone").getAbsoluteFile();
		sdcard.mkdirs();
		// The emulated external storage is pointed at the folder before the app reads any path.
		AppTestBase.useStorage(sdcard);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = AppTestBase.launch(SlideMenuAttribute.class, launcher).get();
		// A screen that finishes as it launches has started the next one. The loop ends at the
		// first screen still open.
		while (screen.isFinishing()) {
			screen = AppTestBase.follow(screen).get();
		}
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Shows: " + AppTestBase.screenText(screen.getWindow().getDecorView()));
	}
}
