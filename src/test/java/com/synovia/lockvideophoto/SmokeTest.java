package com.synovia.lockvideophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.synovia.lockvideophoto.activity.SlideMenuAttribute;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		File sd = new File("target/sdcard-smoke");
		sd.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sd.getAbsoluteFile().toPath());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		new File(FuncDungChung.PATH_MYFOLDER).mkdirs();
		FuncDungChung.SetDanhgia("3");
		FuncDungChung.isrunning = true;
		ActivityController<SlideMenuAttribute> c = Robolectric.buildActivity(SlideMenuAttribute.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("started " + c.get() + " next=" + shadowOf(c.get()).getNextStartedActivity());
	}
}
