/*
 * Runs the image tests' checks for videos: the locked-videos grid on the second page, video
 * albums, the folder picker, and lock and unlock with their prompts, plus the case where the
 * original folder is gone. A file here holds no real video, so decodable registers metadata and a
 * frame for each path with Robolectric's ShadowMediaMetadataRetriever, which lets thumbnails be
 * built. video writes a small file and registers it. galleryVideo also adds that file to the video
 * media store, and lockedVideo builds the renamed file plus its .txt record in the locked folder.
 */
package com.synovia.lockvideophoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.activity.load_albumvideo;
import com.synovia.lockvideophoto.activity.load_video;
import com.synovia.lockvideophoto.fragment.message;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Locked-videos grid, video albums, video picker, locking and unlocking videos. */
public class VideoTest extends AppTestBase {
	/**
	 * Folder holding locked videos.
	 */
	static final File LOCKED = new File(SDCARD, "ImageVideoLocker/Video");

	/** What the phone's decoder reads from a video file: its size, length and middle frame. */
	static void decodable(File video) {
		String path = video.getPath();
		// 64 by 48 pixels, 1000 ms long, and one frame at 500000 microseconds, which is the middle
		// of that length.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
	}

	static File video(String folder, String name) throws Exception {
		File file = new File(SDCARD, folder + "/" + name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// The file's bytes are only its name; the registered metadata is what lets it be read as a
		// video.
		out.write(name.getBytes());
		out.close();
		decodable(file);
		return file;
	}

	static File galleryVideo(String folder, String name) throws Exception {
		File file = video(folder, name);
		addToGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
		return file;
	}

	static File lockedVideo(String name, String oldPath) throws Exception {
		File file = video("ImageVideoLocker/Video", name + "t");
		FuncDungChung.writeToFile(file.getPath() + ".txt", oldPath);
		return file;
	}

	/**
	 * Unlike the image helper, this clicks with a null view; idling lets the selection update
	 * before the caller asserts.
	 */
	static void tap(GridView grid, int position) {
		grid.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void lockedVideosGridShowsEachVideoAndTapsToggleTheSelection() throws Exception {
		unlockedMain();
		// message.tx is visible while no video is locked. After one is written and the main screen
		// relaunched, it is hidden and the grid holds one entry with a bitmap.
		assertEquals(View.VISIBLE, message.tx.getVisibility());
		lockedVideo("clip.mp4", SDCARD + "/DCIM/clip.mp4");
		launch(SlideMenuAttribute.class, null);
		assertEquals(1, message.photos.size());
		assertEquals(new File(LOCKED, "clip.mp4t").getPath(), message.photos.get(0).getPath());
		assertNotNull(message.photos.get(0).getBitmap());
		assertEquals(View.GONE, message.tx.getVisibility());
		// Two taps on the same cell select it and then clear it.
		tap(lockedGrid(message.tx), 0);
		assertEquals(1, message.select.size());
		tap(lockedGrid(message.tx), 0);
		assertTrue(message.select.isEmpty());
	}

	@Test
	public void plusOnTheVideosPageOpensTheVideoAlbums() {
		Activity main = unlockedMain().get();
		// slide2 switches to the videos page, where icon 1 opens the video albums rather than the
		// image ones.
		click(main, R.id.slide2);
		floatingMenuIcons(main).get(1).performClick();
		assertStarted(main, load_albumvideo.class);
	}

	@Test
	public void videoAlbumsListEachFolderWithItsCountAndOpenIt() throws Exception {
		galleryVideo("DCIM/Movies", "a.mp4");
		galleryVideo("DCIM/Movies", "b.mp4");
		// As with image albums, the result reaches load_albumvideo.albums only when the main
		// looper idles after the held background work.
		List<Runnable> work = holdBackgroundWork();
		Activity albums = launch(load_albumvideo.class, null).get();
		runInBackground(work);
		assertEquals(0, load_albumvideo.albums.size());
		idle();
		assertEquals(1, load_albumvideo.albums.size());
		GridView grid = (GridView) albums.findViewById(R.id.gridView1);
		// Both files sit in one folder, so there is a single album labelled "Movies (2)".
		assertEquals("Movies (2)", text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView1)));
		assertNotNull(load_albumvideo.albums.get(0).last_image);
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(albums).getNextStartedActivity();
		assertEquals(load_video.class.getName(), open.getComponent().getClassName());
		assertEquals(SDCARD + "/DCIM/Movies", open.getStringExtra("path"));
	}

	@Test
	public void pickerLeftWhileLoadingLoadsOnWhenTheUserReturns() throws Exception {
		galleryVideo("DCIM/Movies", "a.mp4");
		List<Runnable> work = holdBackgroundWork();
		// The picker is stopped and restarted while its load is held; once the load runs, the
		// picker lists the single video.
		launch(load_video.class, new Intent().putExtra("path", SDCARD + "/DCIM/Movies")).pause().stop().restart().start()
				.resume();
		runInBackground(work);
		idle();
		assertEquals(1, load_video.photos.size());
	}

	@Test
	public void lockingMovesTheSelectedVideosOutOfTheGallery() throws Exception {
		File a = galleryVideo("DCIM/Movies", "a.mp4");
		File b = galleryVideo("DCIM/Movies", "b.mp4");
		unlockedMain();
		Activity pick = launch(load_video.class, new Intent().putExtra("path", SDCARD + "/DCIM/Movies")).get();
		assertEquals(2, load_video.photos.size());
		View lock = floatingMenuIcons(pick).get(1);
		// Lock with nothing selected only shows a toast.
		lock.performClick();
		assertEquals("Please select video", ShadowToast.getTextOfLatestToast());

		tap((GridView) pick.findViewById(R.id.gridView1), 0);
		tap((GridView) pick.findViewById(R.id.gridView1), 1);
		lock.performClick();
		idle();
		load_video.popupWindow.getContentView().findViewById(R.id.btnok).performClick();
		idle();
		for (File video : new File[] { a, b }) {
			File locked = new File(LOCKED, video.getName() + "t");
			assertFalse(video.exists());
			assertTrue(locked.exists());
			assertEquals(video.getPath(), FuncDungChung.readFromFile(locked.getPath() + ".txt"));
			// The moved files get metadata registered at their new paths, so the main screen
			// launched below can read them.
			decodable(locked);
		}
		assertTrue(pick.isFinishing());
		// Locked videos leave the video media store, so the album list is empty.
		Activity albums = launch(load_albumvideo.class, null).get();
		assertEquals(0, load_albumvideo.albums.size());
		albums.finish();

		launch(SlideMenuAttribute.class, null);
		assertEquals(2, message.photos.size());
	}

	@Test
	public void unlockingPutsTheSelectedVideoBackAndReloadsTheGrid() throws Exception {
		String old = SDCARD + "/DCIM/Movies/a.mp4";
		new File(old).getParentFile().mkdirs();
		lockedVideo("a.mp4", old);
		lockedVideo("b.mp4", SDCARD + "/DCIM/Movies/b.mp4");
		Activity main = unlockedMain().get();
		click(main, R.id.slide2);
		View unlock = floatingMenuIcons(main).get(0);
		unlock.performClick();
		assertEquals("Please select video", ShadowToast.getTextOfLatestToast());

		// Grid order is not fixed, so the cell holding a.mp4t is chosen by its path.
		tap(lockedGrid(message.tx), message.photos.get(0).getPath().endsWith("a.mp4t") ? 0 : 1);
		unlock.performClick();
		idle();
		// Until the main looper idles after the held work, the grid still lists both videos.
		List<Runnable> work = holdBackgroundWork();
		SlideMenuAttribute.popupWindow.getContentView().findViewById(R.id.btnok).performClick();
		runInBackground(work);
		assertEquals(2, message.photos.size());
		idle();
		assertTrue(new File(old).exists());
		assertFalse(new File(LOCKED, "a.mp4t.txt").exists());
		assertEquals(1, message.photos.size());
		assertTrue(message.photos.get(0).getPath().endsWith("b.mp4t"));
		assertEquals(View.GONE, main.findViewById(R.id.bac_dim_layout).getVisibility());
	}

	@Test
	public void unlockKeepsTheRecordOfAVideoThatCannotGoBack() throws Exception {
		// The recorded original folder is never created, so the video has nowhere to go back to.
		File locked = lockedVideo("a.mp4", SDCARD + "/Gone/a.mp4");
		Activity main = unlockedMain().get();
		click(main, R.id.slide2);
		tap(lockedGrid(message.tx), 0);
		floatingMenuIcons(main).get(0).performClick();
		idle();
		SlideMenuAttribute.popupWindow.getContentView().findViewById(R.id.btnok).performClick();
		idle();
		// The locked file, its .txt record and its grid entry all stay.
		assertTrue(locked.exists());
		assertEquals(SDCARD + "/Gone/a.mp4", FuncDungChung.readFromFile(locked.getPath() + ".txt"));
		assertEquals(1, message.photos.size());
	}
}
