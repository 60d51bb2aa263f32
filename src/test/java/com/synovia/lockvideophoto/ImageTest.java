/*
 * Drives the app's image screens through Robolectric and checks what they show: the locked-images
 * grid on the main screen, the album list, the per-folder picker, and the lock and unlock flows
 * with their confirm popups. lockedImage builds the same file pair that the locking test expects
 * the app to write: a copy renamed with a trailing "t" in the locked folder, plus a .txt beside it
 * holding the path it came from. galleryPaths reads the DATA column of the image media store, so
 * tests can see whether a locked image left the gallery. Several tests hold background work and
 * run it by hand, so they can check state between the background step and the main-thread step
 * that follows.
 */
package com.synovia.lockvideophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.activity.load_albumimage;
import com.synovia.lockvideophoto.activity.load_image;
import com.synovia.lockvideophoto.fragment.feed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Locked-images grid, image albums, image picker, locking and unlocking images. */
public class ImageTest extends AppTestBase {
	/**
	 * Folder holding locked images; paths under it are compared with what the grid lists and with
	 * the files the lock flow writes.
	 */
	static final File LOCKED = new File(SDCARD, "ImageVideoLocker/Image");

	/**
	 * Passes the adapter's own view for the cell, unlike the video helper, which passes null;
	 * position doubles as the id. Idling afterwards lets posted UI updates land before the caller
	 * asserts.
	 */
	static void tap(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	static List<String> galleryPaths() {
		List<String> paths = new ArrayList<String>();
		// Only the DATA column with no selection, so every image path the media store holds comes
		// back, in the resolver's order; the cursor is closed before returning.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		while (cursor.moveToNext()) {
			paths.add(cursor.getString(0));
		}
		cursor.close();
		return paths;
	}

	/** An image locked as the app locks it: renamed with a "t" beside a .txt holding its old path. */
	static File lockedImage(String name, String oldPath) throws Exception {
		// The "t" suffix and the .txt record match what
		// lockingMovesTheSelectedImagesOutOfTheGallery checks after a real lock, so the grid here
		// reads the same layout that locking produces.
		File image = imageFile("ImageVideoLocker/Image", name + "t", Color.RED);
		FuncDungChung.writeToFile(image.getPath() + ".txt", oldPath);
		return image;
	}

	@Test
	public void lockedImagesGridShowsEachImageAndTapsToggleTheHighlight() throws Exception {
		Activity main = unlockedMain().get();
		// Checked before any locked file exists: an empty list leaves feed.tx visible and the
		// progress view gone.
		assertEquals(0, feed.photos.size());
		assertEquals(View.VISIBLE, feed.tx.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.progress1).getVisibility());

		lockedImage("a.png", SDCARD + "/DCIM/a.png");
		// The main screen is launched again so its grid reloads and picks up the file just
		// written, decoding a bitmap for it and hiding feed.tx.
		main = launch(SlideMenuAttribute.class, null).get();
		assertEquals(1, feed.photos.size());
		assertEquals(new File(LOCKED, "a.pngt").getPath(), feed.photos.get(0).getPath());
		assertNotNull(feed.photos.get(0).getBitmap());
		assertEquals(View.GONE, feed.tx.getVisibility());

		GridView grid = lockedGrid(feed.tx);
		tap(grid, 0);
		// The first tap selects the cell, which is then drawn with the 0xFFFF9700 background; a
		// second tap on the same cell empties the selection again.
		assertEquals(0xFFFF9700, ((ColorDrawable) feed.adapter.getView(0, null, grid).getBackground()).getColor());
		tap(grid, 0);
		assertTrue(feed.select.isEmpty());
	}

	@Test
	public void plusOnTheImagesPageOpensTheImageAlbums() {
		Activity main = unlockedMain().get();
		// On the first page of the main screen, floating icon 1 opens the image albums.
		floatingMenuIcons(main).get(1).performClick();
		assertStarted(main, load_albumimage.class);
	}

	@Test
	public void imageAlbumsListEachFolderWithItsCountAndOpenIt() throws Exception {
		// Two images in one folder and one in another should give two albums, labelled by the last
		// folder name only, with counts 2 and 1.
		galleryImage("DCIM/Camera", "one.png", Color.BLUE);
		galleryImage("DCIM/Camera", "two.png", Color.GREEN);
		galleryImage("Pictures/Shots", "three.png", Color.YELLOW);
		// Work is held so the scan can be run by hand, and the check below shows its result
		// reaches load_albumimage.albums only once the main looper idles.
		List<Runnable> work = holdBackgroundWork();
		Activity albums = launch(load_albumimage.class, null).get();
		runInBackground(work);
		// the albums reach the list on the main thread, where the grid reads it
		assertEquals(0, load_albumimage.albums.size());
		idle();
		// Labels rebuild the folder-plus-count text that the cells show. Album order is not
		// assumed: only membership is checked, and cell 0 is compared with labels[0].
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < load_albumimage.albums.size(); i++) {
			labels.add(load_albumimage.albums.get(i).folder + " (" + load_albumimage.albums.get(i).coutFileinFolder + ")");
			assertNotNull(load_albumimage.albums.get(i).last_image);
		}
		assertTrue(labels.contains("Camera (2)"));
		assertTrue(labels.contains("Shots (1)"));
		GridView grid = (GridView) albums.findViewById(R.id.gridView1);
		assertEquals(labels.get(0), text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView1)));

		int camera = labels.indexOf("Camera (2)");
		// A click on the Camera album must start load_image with that album's full folder path as
		// the "path" extra.
		grid.performItemClick(null, camera, camera);
		Intent open = shadowOf(albums).getNextStartedActivity();
		assertEquals(load_image.class.getName(), open.getComponent().getClassName());
		assertEquals(SDCARD + "/DCIM/Camera", open.getStringExtra("path"));
		click(albums, R.id.back);
		assertTrue(albums.isFinishing());
	}

	/**
	 * Opens the picker straight on one folder, sending its full path as the "path" extra, the same
	 * extra the album list sends.
	 */
	static Activity picker(String folder) {
		return launch(load_image.class, new Intent().putExtra("path", SDCARD + "/" + folder)).get();
	}

	@Test
	public void pickerLeftWhileLoadingLoadsOnWhenTheUserReturns() throws Exception {
		galleryImage("DCIM/Camera", "one.png", Color.BLUE);
		galleryImage("DCIM/Camera", "two.png", Color.GREEN);
		List<Runnable> work = holdBackgroundWork();
		ActivityController<load_image> pick = launch(load_image.class,
				new Intent().putExtra("path", SDCARD + "/DCIM/Camera"));
		// The picker is stopped and brought back while its load is still held, so this shows the
		// load begun on the first start is not lost on the way back: after the work runs and the
		// looper idles, both images are listed.
		pick.pause().stop().restart().start().resume();
		runInBackground(work);
		idle();
		assertEquals(2, load_image.photos.size());
		// a finished load is kept, with its selection
		tap((GridView) pick.get().findViewById(R.id.gridView1), 1);
		// A later pause and resume, with the list loaded and one cell selected, must neither
		// reload nor drop the selection: the counts stay 2 and 1.
		pick.pause().resume();
		runInBackground(work);
		assertEquals(2, load_image.photos.size());
		assertEquals(1, load_image.select.size());
	}

	@Test
	public void lockingMovesTheSelectedImagesOutOfTheGallery() throws Exception {
		File one = galleryImage("DCIM/Camera", "one.png", Color.BLUE);
		File two = galleryImage("DCIM/Camera", "two.png", Color.GREEN);
		// The image in DCIM/Other is not locked, so after the two Camera images go exactly one
		// gallery path remains.
		galleryImage("DCIM/Other", "other.png", Color.GREEN);
		unlockedMain();
		Activity pick = picker("DCIM/Camera");
		assertEquals(2, load_image.photos.size());
		GridView grid = (GridView) pick.findViewById(R.id.gridView1);
		tap(grid, 0);
		tap(grid, 1);
		// Icon 1 is lock. It first shows a confirm popup, and only that popup's OK button moves
		// the files.
		floatingMenuIcons(pick).get(1).performClick();
		idle();
		load_image.popupWindow.getContentView().findViewById(R.id.btnok).performClick();
		idle();

		// For each image: the original is gone, a copy with "t" appended sits in the locked
		// folder, its .txt holds the original path, and the media store no longer lists it.
		for (File image : new File[] { one, two }) {
			File locked = new File(LOCKED, image.getName() + "t");
			assertFalse(image.exists());
			assertTrue(locked.exists());
			assertEquals(image.getPath(), FuncDungChung.readFromFile(locked.getPath() + ".txt"));
			assertFalse(galleryPaths().contains(image.getPath()));
		}
		assertEquals(1, galleryPaths().size());
		// After locking the picker finishes and hides bac_dim_layout, and a fresh main screen
		// lists both images in its grid.
		assertTrue(pick.isFinishing());
		assertEquals(View.GONE, pick.findViewById(R.id.bac_dim_layout).getVisibility());
		launch(SlideMenuAttribute.class, null);
		assertEquals(2, feed.photos.size());
	}

	@Test
	public void lockAsksFirstAndLocksNothingWithoutASelection() throws Exception {
		File one = galleryImage("DCIM/Camera", "one.png", Color.BLUE);
		unlockedMain();
		Activity pick = picker("DCIM/Camera");
		List<View> icons = floatingMenuIcons(pick);
		View lock = icons.get(1);
		// popupWindow is static and may outlive an earlier test, so it is cleared here; otherwise
		// the null check below could not show that this click built no popup.
		load_image.popupWindow = null;
		lock.performClick();
		assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
		assertNull(load_image.popupWindow);

		tap((GridView) pick.findViewById(R.id.gridView1), 0);
		// Icon 0 on the picker empties the selection made just before.
		icons.get(0).performClick();
		assertTrue(load_image.select.isEmpty());

		// With the cell selected again, lock shows the confirm text. Cancel closes the popup,
		// hides the dim layer, and leaves both the file and the picker in place.
		tap((GridView) pick.findViewById(R.id.gridView1), 0);
		lock.performClick();
		idle();
		assertEquals("Are you sure lock these file ?", text(load_image.popupWindow.getContentView().findViewById(R.id.txtmessage)));
		load_image.popupWindow.getContentView().findViewById(R.id.btncancel).performClick();
		assertFalse(load_image.popupWindow.isShowing());
		assertEquals(View.GONE, pick.findViewById(R.id.bac_dim_layout).getVisibility());
		assertTrue(one.exists());
		assertFalse(pick.isFinishing());
	}

	@Test
	public void unlockingPutsTheSelectedImageBackAndReloadsTheGrid() throws Exception {
		String old = SDCARD + "/DCIM/Camera/a.png";
		// The original folder is created so the image has somewhere to go back to; VideoTest shows
		// that a missing folder keeps the locked record.
		new File(old).getParentFile().mkdirs();
		lockedImage("a.png", old);
		lockedImage("b.png", SDCARD + "/DCIM/Camera/b.png");
		Activity main = unlockedMain().get();
		// The grid order of the two locked files is not fixed, so the position of a.pngt is looked
		// up before tapping.
		int a = feed.photos.get(0).getPath().endsWith("a.pngt") ? 0 : 1;
		tap(lockedGrid(feed.tx), a);
		floatingMenuIcons(main).get(0).performClick();
		idle();
		// Holding the work shows that the grid still lists two entries after the background step;
		// the reload only happens when the looper idles.
		List<Runnable> work = holdBackgroundWork();
		SlideMenuAttribute.popupWindow.getContentView().findViewById(R.id.btnok).performClick();
		runInBackground(work);
		assertEquals(2, feed.photos.size());
		idle();

		// Afterwards the image is back at its old path and handed to the media scanner, both
		// locked files are gone, only b.pngt is listed, and the selection is empty.
		assertTrue(new File(old).exists());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(old));
		assertFalse(new File(LOCKED, "a.pngt").exists());
		assertFalse(new File(LOCKED, "a.pngt.txt").exists());
		assertEquals(1, feed.photos.size());
		assertTrue(feed.photos.get(0).getPath().endsWith("b.pngt"));
		assertTrue(feed.select.isEmpty());
		assertEquals(View.GONE, main.findViewById(R.id.bac_dim_layout).getVisibility());
	}

	@Test
	public void unlockAsksFirstAndUnlocksNothingWithoutASelection() throws Exception {
		File locked = lockedImage("a.png", SDCARD + "/a.png");
		Activity main = unlockedMain().get();
		View unlock = floatingMenuIcons(main).get(0);
		// With nothing selected, unlock only shows a toast. After a selection it opens the confirm
		// popup, and cancel leaves the locked file where it is.
		unlock.performClick();
		assertEquals("Please select image", ShadowToast.getTextOfLatestToast());

		tap(lockedGrid(feed.tx), 0);
		unlock.performClick();
		idle();
		SlideMenuAttribute.popupWindow.getContentView().findViewById(R.id.btncancel).performClick();
		assertFalse(SlideMenuAttribute.popupWindow.isShowing());
		assertEquals(View.GONE, main.findViewById(R.id.bac_dim_layout).getVisibility());
		assertTrue(locked.exists());
	}
}
