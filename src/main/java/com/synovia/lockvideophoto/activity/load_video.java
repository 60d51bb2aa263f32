/*
 * Shows the videos of one folder in a grid, selects some and locks them; load_albumvideo opens it
 * with the folder in the "path" extra. onCreate builds the floating menu, empties the static
 * photos and select lists and starts LoadVideoFromSDCard with the adapter, progress bar and path.
 * Taps add or remove positions in select. The lock icon confirms through a popup before running
 * LockVideo, and the folder icon clears the selection. onPause cancels the load and records
 * whether that succeeded, and onResume restarts the load only in that case, with cancelthread at 1
 * while loading should stop and 0 while a load runs.
 */
package com.synovia.lockvideophoto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.OnClickPopupListener;
import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.ShowPopupMsgbox;
import com.synovia.lockvideophoto.Thread.LoadVideoFromSDCard;
import com.synovia.lockvideophoto.Thread.LockVideo;
import com.synovia.lockvideophoto.doituong.LoadedImage;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.ArrayList;

import nAdapter.VideoAdapter;

public class load_video extends Activity {
	VideoAdapter adapter;
	GridView gridView;
	ProgressBar loading;
	LoadVideoFromSDCard load;
	/**
	 * Static, so it lives beyond this instance; it is cleared before every load this class starts.
	 */
	public static ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();
	// positions of the selected items
	public static ArrayList<Integer> select = new ArrayList<Integer>();
	/**
	 * Static because the popup listener dismisses it, yet it is assigned only after that listener
	 * is attached.
	 */
	public static PopupWindow popupWindow;

	public static int cout_loaded = 0;
	public static int cancelthread = 0;
	public static RelativeLayout back_dim_layout;
	String path;
	/**
	 * Set only by onPause from load.cancel(true); it starts false, so the onResume that follows
	 * onCreate does not start a second load.
	 */
	boolean loadStopped;
	FloatingActionButton leftCenterButton;

	/**
	 * Creates the bottom right floating button and its arc of two sub buttons. The red sub button
	 * shows the folder icon and clears the selection; the blue one shows the lock icon and
	 * confirms before locking. All sizes are dimension resources read as pixels.
	 */
	void CreateSubMenu() {
		int redActionButtonSize = getResources().getDimensionPixelSize(
				R.dimen.red_action_button_size);
		int redActionButtonMargin = getResources().getDimensionPixelOffset(
				R.dimen.action_button_margin);
		int redActionButtonContentSize = getResources().getDimensionPixelSize(
				R.dimen.red_action_button_content_size);
		int redActionButtonContentMargin = getResources()
				.getDimensionPixelSize(
						R.dimen.red_action_button_content_margin);
		int redActionMenuRadius = getResources().getDimensionPixelSize(
				R.dimen.red_action_menu_radius);
		int blueSubActionButtonSize = getResources().getDimensionPixelSize(
				R.dimen.blue_sub_action_button_size);
		int blueSubActionButtonContentMargin = getResources()
				.getDimensionPixelSize(
						R.dimen.blue_sub_action_button_content_margin);

		ImageView fabIconStar = new ImageView(load_video.this);
		fabIconStar.setImageDrawable(getResources().getDrawable(R.drawable.add3));
		FloatingActionButton.LayoutParams starParams = new FloatingActionButton.LayoutParams(
				redActionButtonSize, redActionButtonSize);
		starParams.setMargins(redActionButtonMargin, redActionButtonMargin,
				redActionButtonMargin, redActionButtonMargin);
		fabIconStar.setLayoutParams(starParams);

		FloatingActionButton.LayoutParams fabIconStarParams = new FloatingActionButton.LayoutParams(
				redActionButtonContentSize, redActionButtonContentSize);
		fabIconStarParams.setMargins(redActionButtonContentMargin,
				redActionButtonContentMargin, redActionButtonContentMargin,
				redActionButtonContentMargin);

		leftCenterButton = new FloatingActionButton.Builder(load_video.this)
				.setContentView(fabIconStar, fabIconStarParams)
				.setBackgroundDrawable(R.drawable.button_action_green_selector)
				.setPosition(FloatingActionButton.POSITION_BOTTOM_RIGHT)
				.setLayoutParams(starParams).build();

		SubActionButton.Builder lCSubBuilderblue = new SubActionButton.Builder(
				load_video.this);
		lCSubBuilderblue.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_action_blue_selector));
		FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		blueContentParams.setMargins(blueSubActionButtonContentMargin,
				blueSubActionButtonContentMargin,
				blueSubActionButtonContentMargin,
				blueSubActionButtonContentMargin);
		lCSubBuilderblue.setLayoutParams(blueContentParams);
		FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(
				blueSubActionButtonSize, blueSubActionButtonSize);
		lCSubBuilderblue.setLayoutParams(blueParams);

		SubActionButton.Builder lCSubBuilderred = new SubActionButton.Builder(
				load_video.this);
		lCSubBuilderred.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_action_red_selector));
		FrameLayout.LayoutParams redContentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		redContentParams.setMargins(blueSubActionButtonContentMargin,
				blueSubActionButtonContentMargin,
				blueSubActionButtonContentMargin,
				blueSubActionButtonContentMargin);
		lCSubBuilderred.setLayoutParams(redContentParams);
		FrameLayout.LayoutParams redParams = new FrameLayout.LayoutParams(
				blueSubActionButtonSize, blueSubActionButtonSize);
		lCSubBuilderred.setLayoutParams(redParams);

		// Sub button icons
		ImageView lcIcon1 = new ImageView(load_video.this);
		ImageView lcIcon2 = new ImageView(load_video.this);
		lcIcon1.setImageDrawable(getResources().getDrawable(R.drawable.folder));
		lcIcon2.setImageDrawable(getResources().getDrawable(R.drawable.lock));

		// Built only to attach the two sub buttons to leftCenterButton; the menu object is not
		// stored.
		new FloatingActionMenu.Builder(
				load_video.this)
				.addSubActionView(
						lCSubBuilderred.setContentView(lcIcon1,
								redContentParams).build())
				.addSubActionView(
						lCSubBuilderblue.setContentView(lcIcon2,
								blueContentParams).build())
				.setRadius(redActionMenuRadius).setStartAngle(270)
				.setEndAngle(230).attachTo(leftCenterButton).build();

		lcIcon2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty selection only shows a warning; no popup opens.
				if (select.size() == 0) {
					Toast.makeText(load_video.this, "Please select video",
							Toast.LENGTH_LONG).show();
				} else {
					ShowPopupMsgbox msgbox = new ShowPopupMsgbox();
					// popupWindow is assigned after this listener is set, which works because the
					// listener reads the field only when a button is pressed, after the popup is
					// shown and stored.
					msgbox.setOnClickPopup(new OnClickPopupListener() {

						@Override
						public void onClickOk() {
							// Flags loading as stopped before LockVideo runs; the dim layout stays
							// shown and is passed to LockVideo together with the progress bar.
							cancelthread = 1;
							popupWindow.dismiss();
							LockVideo lockvideo = new LockVideo(load_video.this, loading, back_dim_layout);
							lockvideo.execute();
						}

						@Override
						public void onClickCancel() {
							popupWindow.dismiss();
							// The cancel path has no task to take over the dim layout, so it is
							// hidden here.
							back_dim_layout.setVisibility(View.GONE);

						}
					});
					// A language value of 0 picks the English strings; every other value picks the
					// Vietnamese ones.
					if (FuncDungChung.GetLanguage(load_video.this) == 0) {
						popupWindow = msgbox.ShowPopupThongBao(load_video.this,
								lcIcon2, back_dim_layout,
								"Are you sure lock these file ?", "Notification");
					} else {
						popupWindow = msgbox
								.ShowPopupThongBao(
										load_video.this,
										lcIcon2,
										back_dim_layout,
										"Bạn có chắc chắn lock các file này ?",
										"Thông Báo");
					}

				}

			}
		});
		lcIcon1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empties the selection; notifying the adapter redraws the grid with nothing
				// selected.
				select.clear();
				adapter.notifyDataSetChanged();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video);
		path = getIntent().getStringExtra("path");
		// The flag is static and may still be 1 from an earlier instance, so it is reset before
		// the load starts.
		cancelthread = 0;
		back_dim_layout = (RelativeLayout) findViewById(R.id.bac_dim_layout);

		CreateSubMenu();
		// Emptied before the adapter exists so the grid starts blank and no earlier selection
		// carries over.
		photos.clear();
		select.clear();
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new VideoAdapter(this);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		loading = (ProgressBar) findViewById(R.id.progress1);

		load = new LoadVideoFromSDCard(
				load_video.this, load_video.this.adapter,
				load_video.this.loading, path);

		load.execute();

		gridView.setOnItemClickListener(new OnItemClickListener() {
			View prev;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Already selected positions are removed here; others go to the adapter's
				// setSelect.
				if (getSelect(position)) {
					// Removal is by index, since findindex returns an int and List.remove(int) is
					// chosen. Example: select = [4, 9], tapping 4 gives findindex 0, which removes
					// 4 and leaves [9].
					select.remove(findindex(position));
					adapter.notifyDataSetChanged();
				} else {
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BackToMain();
			}
		});
	}

	/**
	 * Reports whether position is in select; unboxing each Integer makes the comparison by value.
	 */
	private boolean getSelect(int position) {
		for (int i = 0; i < select.size(); i++) {
			if (position == select.get(i))
				return true;
		}
		return false;
	}

	/**
	 * Position of giatri within select, or -1 if absent; onItemClick calls it only after getSelect
	 * found the value, so the result is a valid index there.
	 */
	int findindex(int giatri) {
		for (int i = 0; i < select.size(); i++) {
			if (giatri == select.get(i)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onPause() {
		super.onPause();
		// cancel's result decides in onResume whether to restart, and the flag tells readers of
		// cancelthread to stop.
		loadStopped = load.cancel(true);
		cancelthread = 1;

	}

	@Override
	public void onResume() {
		super.onResume();
		// A load that onPause stopped before its end starts again from the first item.
		if (loadStopped) {
			cancelthread = 0;
			// Cleared first so the restarted load begins from an empty grid with no selection.
			photos.clear();
			select.clear();
			adapter.notifyDataSetChanged();
			load = new LoadVideoFromSDCard(load_video.this, adapter, loading, path);
			load.execute();
		}
	}

	void BackToMain() {
		// Goes back through the inherited back handling, which finishes this activity.
		super.onBackPressed();
	}
}
