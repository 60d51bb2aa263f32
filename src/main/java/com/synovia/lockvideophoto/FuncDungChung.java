/*
 * Static helpers shared by the app's screens. Each setting is written and read as UTF-8 text in
 * its own file under PATH_MYFOLDER, so a setter and its getter meet only through the file system.
 * Locking and unlocking move files by renaming them. After a move, the media-store rows of a
 * locked file are deleted and a restored file is rescanned. Every popup is shown through
 * ShowPopup, which shows the dim layer with it, so each dismissing path also hides that layer. The
 * static isrunning flag is the only in-memory state: the passcode screens set it and
 * isUserIsOnHomeScreen clears it.
 */
package com.synovia.lockvideophoto;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared state, settings, file moves, gallery updates and popups. The settings are kept as small
 * text files in the app folder, whose absence marks a first run.
 */
public class FuncDungChung {
	/** True once the passcode has been entered; cleared when the user leaves the app. */
	public static boolean isrunning = false;
	/**
	 * Read from the storage directory once, when the class is first loaded, and kept from then on.
	 * It ends in a slash, so names are appended directly.
	 */
	public static String PATH_EXTERNAL = Environment.getExternalStorageDirectory().getPath() + "/";
	/**
	 * The folder name starts with a dot, which hides it from ordinary directory listings.
	 * writeToFile does not create this folder, so it must exist before any setting is saved.
	 */
	public static String PATH_MYFOLDER = PATH_EXTERNAL + ".ImageVideoLockerSettings";

	public static void SetLanguage(int language) {
		writeToFile(PATH_MYFOLDER + "/language", Integer.toString(language));
	}

	/** 0 is English, 1 Vietnamese; an unset language reads as 0. */
	public static int GetLanguage(Context context) {
		try {
			// A missing file reads as "", which parseInt rejects, so an unset language gives 0. A
			// file holding "1" gives 1.
			return Integer.parseInt(readFromFile(PATH_MYFOLDER + "/language"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void SetDanhgia(String danhgia) {
		writeToFile(PATH_MYFOLDER + "/danhgia", danhgia);
	}

	public static String getDanhgia() {
		return readFromFile(PATH_MYFOLDER + "/danhgia");
	}

	public static void SetPasscode(String passcode) {
		writeToFile(PATH_MYFOLDER + "/passcode", passcode);
	}

	public static String GetPasscode() {
		return readFromFile(PATH_MYFOLDER + "/passcode");
	}

	/** The file name with its extension. */
	public static String getFileName(String path) {
		// For "/sdcard/DCIM/a.jpg", lastIndexOf finds the last slash and the result is "a.jpg". A
		// path with no slash gives -1 + 1 = 0 and comes back whole.
		return path.substring(path.lastIndexOf("/") + 1);
	}

	public static void moveFile(String input, String outputDir, String outputName) {
		// The two parts are joined as they are, so outputDir must end with a slash. The boolean
		// result is dropped here.
		moveFile(input, outputDir + outputName);
	}

	/** False when the file could not be moved, as to a folder that is gone. */
	public static boolean moveFile(String input, String outputPath) {
		// A rename, not a copy: only the path changes. On false the file stays where it was.
		return new File(input).renameTo(new File(outputPath));
	}

	public static void writeToFile(String path, String text) {
		try {
			// Opening truncates the earlier value, so the file ends up holding only this text. An
			// IOException, such as a missing settings folder, is printed and swallowed, so callers
			// are never told that the save failed.
			FileOutputStream out = new FileOutputStream(path);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The file's text as written, or "" when it cannot be read. */
	public static String readFromFile(String path) {
		try {
			// The buffer is sized from the file's length before the file is opened. For a missing
			// file the open below throws FileNotFoundException, an IOException, so the result is
			// "".
			byte[] data = new byte[(int) new File(path).length()];
			DataInputStream in = new DataInputStream(new FileInputStream(path));
			in.readFully(data);
			in.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/** Takes a moved image out of the gallery. */
	public static void RefreshGallery(Context context, String path) {
		deleteFromGallery(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
	}

	/** Takes a moved video out of the gallery. */
	public static void RefreshGalleryVideo(Context context, String path) {
		deleteFromGallery(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
	}

	private static void deleteFromGallery(Context context, Uri table, String path) {
		ContentResolver resolver = context.getContentResolver();
		// Selects the _ID of each row whose DATA column equals the path exactly, with the path
		// passed as a bound argument. Each such row is then deleted by its id, so the gallery
		// stops listing a file that has been moved away.
		Cursor cursor = resolver.query(table, new String[] { BaseColumns._ID }, MediaStore.MediaColumns.DATA + "=?",
				new String[] { path }, null);
		// Every row that matches the path is removed, duplicates included. No match leaves the
		// table unchanged.
		while (cursor.moveToNext()) {
			resolver.delete(ContentUris.withAppendedId(table, cursor.getLong(0)), null, null);
		}
		cursor.close();
	}

	/** Tells the gallery of a restored file. */
	public static void notifyMediaScannerService(Context context, String path) {
		// The scan runs asynchronously with no MIME type and no callback, so the gallery learns of
		// the file some time after this returns.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}

	/**
	 * Asks old Android to rescan the whole external storage. Newer Android refuses that broadcast
	 * and rescans each restored file as notifyMediaScannerService asks.
	 */
	public static void resetExternalStorageMedia(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + PATH_EXTERNAL)));
		}
	}

	/**
	 * Called as a screen stops: when the app's process is no longer in the foreground the user has
	 * left the app (home screen or another app), and the next start asks the passcode again. A screen
	 * of the app's own keeps the process in the foreground.
	 */
	public static void isUserIsOnHomeScreen(Context context) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		// getMyMemoryState fills in the importance of this process alone, so no list of running
		// processes is needed.
		ActivityManager.getMyMemoryState(info);
		// Any importance other than foreground ends the unlocked session.
		if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
			isrunning = false;
		}
	}

	/**
	 * Shows content centred over the anchor's window with the dim layer behind it. Called before the
	 * window is attached (from onStart), it shows once the anchor is attached.
	 */
	static PopupWindow ShowPopup(final View anchor, RelativeLayout back_dim_layout, View content) {
		final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The dim layer becomes visible at once, even when the popup itself waits for the post
		// below.
		back_dim_layout.setVisibility(View.VISIBLE);
		// showAtLocation needs the anchor's window token. Without one, the show is posted to the
		// anchor, and posted runnables run once the anchor is attached.
		if (anchor.getWindowToken() != null) {
			popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		} else {
			anchor.post(new Runnable() {
				@Override
				public void run() {
					popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
				}
			});
		}
		// Returned before it may be showing, so the caller holds a handle to dismiss it later.
		return popupWindow;
	}

	private static PopupWindow ShowPopupText(Activity context, View anchor, RelativeLayout back_dim_layout,
			String text) {
		// Inflated with no parent, so the PopupWindow's wrap-content size governs the popup.
		TextView view = (TextView) context.getLayoutInflater().inflate(R.layout.popup_text, null);
		view.setText(text);
		return ShowPopup(anchor, back_dim_layout, view);
	}

	/** Shown while files are being locked. */
	public static PopupWindow ShowPopupLock(Activity context, View anchor, RelativeLayout back_dim_layout) {
		// Any stored language other than 0 gets the Vietnamese text.
		return ShowPopupText(context, anchor, back_dim_layout,
				GetLanguage(context) == 0 ? "Locking files..." : "Đang khóa các file...");
	}

	/** Shown while files are being unlocked. */
	public static PopupWindow ShowPopupUnlock(Activity context, View anchor, RelativeLayout back_dim_layout) {
		return ShowPopupText(context, anchor, back_dim_layout,
				GetLanguage(context) == 0 ? "Unlocking files..." : "Đang mở khóa các file...");
	}

	/** Rating prompt: OK opens the app's store page and turns the prompt off for good. */
	public static PopupWindow ShowPopupDanhGia(final Activity context, View anchor,
			final RelativeLayout back_dim_layout) {
		ShowPopupMsgbox msgbox = new ShowPopupMsgbox();
		// Final so that the anonymous listener below can dismiss this very popup.
		final PopupWindow popupWindow;
		if (GetLanguage(context) == 0) {
			popupWindow = msgbox.ShowPopupThongBao(context, anchor, back_dim_layout,
					"Do you like this app? Please rate it.", "Rate App");
		} else {
			popupWindow = msgbox.ShowPopupThongBao(context, anchor, back_dim_layout,
					"Bạn thích app này? Hãy đánh giá app.", "Đánh giá app");
		}
		msgbox.setOnClickPopup(new OnClickPopupListener() {
			@Override
			public void onClickOk() {
				// OK first closes the popup and the dim layer the way Cancel does, then stores the
				// flag and opens the page.
				onClickCancel();
				// getDanhgia returns this text from now on.
				SetDanhgia("kodanhgia");
				// The URI is built from this app's own package name.
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName())));
			}

			@Override
			public void onClickCancel() {
				popupWindow.dismiss();
				back_dim_layout.setVisibility(View.GONE);
			}
		});
		return popupWindow;
	}

	/** Offers the two languages; the choice is stored and the screen restarts with its labels. */
	public static PopupWindow ShowPopupLanguage(final Activity context, View anchor,
			final RelativeLayout back_dim_layout) {
		View view = context.getLayoutInflater().inflate(R.layout.popup_language, null);
		final PopupWindow popupWindow = ShowPopup(anchor, back_dim_layout, view);
		View.OnClickListener choose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both buttons. The Vietnamese button stores 1 and the other
				// stores 0, the values GetLanguage reads.
				SetLanguage(v.getId() == R.id.btnvietnam ? 1 : 0);
				popupWindow.dismiss();
				back_dim_layout.setVisibility(View.GONE);
				// Finishing and then relaunching with the same intent rebuilds the screen, so its
				// labels are read again in the new language.
				context.finish();
				context.startActivity(context.getIntent());
			}
		};
		view.findViewById(R.id.btnenglish).setOnClickListener(choose);
		view.findViewById(R.id.btnvietnam).setOnClickListener(choose);
		return popupWindow;
	}
}
