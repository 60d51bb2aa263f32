/*
 * Test base that emulates the device under Robolectric. Each test starts with an emptied storage
 * folder, AsyncTask work run inline, and isrunning cleared. Helpers create files and gallery rows,
 * launch screens through Android's lifecycle steps, follow the intents those screens start, and
 * read views back. Results posted to the main looper appear only after idle, which most helpers
 * call for the test.
 */
package com.synovia.lockvideophoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.synovia.lockvideophoto.activity.SlideMenuAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The phone the app runs on: its external storage, gallery and the way Android starts screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final File SDCARD = new File("target/test-sdcard").getAbsoluteFile();

	@Before
	public void setUpPhone() {
		// Deleting the folder first keeps one test's files from showing up in the next.
		deleteTree(SDCARD);
		SDCARD.mkdirs();
		useStorage(SDCARD);
		// Background work runs at once, its results reach the screen as the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A flag left true by an earlier test would skip the passcode screen, so it is reset here.
		FuncDungChung.isrunning = false;
	}

	/** Holds the background work back until runInBackground, as a busy phone does. */
	static List<Runnable> holdBackgroundWork() {
		List<Runnable> work = new ArrayList<Runnable>();
		// Each task's background work is added to the list instead of run, and waits there until
		// runInBackground.
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		return work;
	}

	/** Runs the held work on another thread, as Android's task pool does; the main looper waits. */
	static void runInBackground(List<Runnable> work) throws InterruptedException {
		// Taking work from the front until the list is empty also runs any work queued while
		// earlier work ran.
		while (!work.isEmpty()) {
			Thread thread = new Thread(work.remove(0));
			thread.start();
			// join makes the caller wait for the thread. Results still reach the screen only when
			// the main looper idles.
			thread.join();
		}
	}

	static void useStorage(File sdcard) {
		// FuncDungChung copies this directory into its static paths when that class is first
		// loaded, so changes after that don't move those paths.
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
	}

	/**
	 * Starts a screen as Android does: one that finished while being created or started goes no
	 * further.
	 */
	static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
		// create runs onCreate. A screen that calls finish there is not taken through start or
		// resume.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
		if (!controller.get().isFinishing()) {
			controller.start();
		}
		if (!controller.get().isFinishing()) {
			// postCreate, resume and visible finish the launch and attach the window, so views get
			// a window token.
			controller.postCreate(null).resume().visible();
		}
		// Runs what the launch posted to the main looper, such as popups shown through post and
		// the results of finished AsyncTasks.
		idle();
		return controller;
	}

	/** Starts the screen that the given one started last. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> follow(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Class.forName turns the intent's component name back into the activity class to launch.
		return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The floating button that the screen attached to its content. */
	static View floatingButton(Activity main) {
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// Only direct children of the content frame are searched. Null is returned when no such
		// button is there.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof FloatingActionButton) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	/** Opens the floating menu and gives the icons of its sub-buttons: the red one, then the blue. */
	static List<View> floatingMenuIcons(Activity screen) {
		// Clicking opens the menu, and idle lets its posted work run before the sub-buttons are
		// searched for.
		floatingButton(screen).performClick();
		idle();
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		List<View> icons = new ArrayList<View>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof SubActionButton) {
				// Each sub-button is a ViewGroup whose first child is taken as its icon.
				icons.add(((ViewGroup) content.getChildAt(i)).getChildAt(0));
			}
		}
		return icons;
	}

	static void idle() {
		// Runs the tasks already due on the paused main looper; tasks posted with a delay stay
		// queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main screen after the first run, unlocked. */
	static ActivityController<SlideMenuAttribute> unlockedMain() {
		// mkdir makes only the settings folder, so its parent must already exist; setUpPhone makes
		// that parent.
		new File(FuncDungChung.PATH_MYFOLDER).mkdir();
		new File(SDCARD, "ImageVideoLocker/Image").mkdirs();
		new File(SDCARD, "ImageVideoLocker/Video").mkdirs();
		FuncDungChung.SetLanguage(0);
		FuncDungChung.SetDanhgia("2");
		// A true flag skips the passcode screen, as after a correct entry.
		FuncDungChung.isrunning = true;
		return launch(SlideMenuAttribute.class, null);
	}

	static void assertStarted(Activity from, Class<?> screen) {
		// Takes the next intent the screen started and compares its component's class name.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** The grid of a locked-items page, found from its "no image" text. */
	static GridView lockedGrid(View noImageText) {
		// Goes up to the text's parent and searches only that subtree, so it finds the grid of the
		// same page rather than the first grid in the activity.
		return (GridView) ((View) noImageText.getParent()).findViewById(R.id.gridView1);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** A picture file of the given colour. */
	static File imageFile(String folder, String name, int color) throws IOException {
		File file = new File(SDCARD, folder + "/" + name);
		file.getParentFile().mkdirs();
		// 40 by 30 pixels is under 200 on each side, so GetBitmap keeps scale 1 and decodes it at
		// full size.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the colour reads back unchanged.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static File galleryImage(String folder, String name, int color) throws IOException {
		File file = imageFile(folder, name, color);
		addToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
		return file;
	}

	/** Puts a file into the gallery as the phone's media scanner does: a row, then its columns. */
	static void addToGallery(Uri table, File file) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		row.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/");
		Uri item = resolver.insert(table, row);
		row.clear();
		// DATA gets the absolute file path, which LoadImagesFromSDCard reads and deleteFromGallery
		// matches on. BUCKET_DISPLAY_NAME gets the parent folder's name.
		row.put(MediaStore.MediaColumns.DATA, file.getPath());
		row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
		resolver.update(item, row, null, null);
	}

	/** Every text that a user sees on the screen, in order. */
	static String screenText(View view) {
		// A hidden view hides its whole subtree, so its children are not visited.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// Empty text falls back to the hint in brackets: an empty passcode field gives
			// "[Passcode] ". Every text ends in a space.
			return (tv.getText().length() > 0 ? tv.getText() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]") + " ";
		}
		StringBuilder text = new StringBuilder();
		// Depth-first in child order, so the texts come out in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(screenText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	static void deleteTree(File file) {
		// listFiles is null for a plain file or a missing path, which ends the recursion.
		// Directories are emptied before their own delete.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
