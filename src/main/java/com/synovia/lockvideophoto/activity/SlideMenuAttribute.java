/*
 * Main locked-media screen: a two-page pager switched by tabs and an underline indicator, a slide
 * menu, and a floating menu whose two buttons act on whichever page is showing. One button opens
 * the image or video album picker and then shows an interstitial ad; when that ad closes, the
 * listener reloads the picker's album list through its static fields. The other button confirms
 * and then unlocks the items selected on the current page. Static fields such as loading,
 * back_dim_layout, popupWindow and xgoto are shared state that the popups, the background tasks
 * and the ad callback all touch.
 */
package com.synovia.lockvideophoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aretha.slidemenu.SlideMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.synovia.lockvideophoto.BaseSlideMenuActivity;
import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.OnClickPopupListener;
import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.ShowPopupMsgbox;
import com.synovia.lockvideophoto.Thread.LoadAlbumImage;
import com.synovia.lockvideophoto.Thread.LoadAlbumVideo;
import com.synovia.lockvideophoto.Thread.LoadImagesLocked;
import com.synovia.lockvideophoto.Thread.LoadVideoLocked;
import com.synovia.lockvideophoto.Thread.UnLockImage;
import com.synovia.lockvideophoto.Thread.UnLockVideo;
import com.synovia.lockvideophoto.ToastAdListener;
import com.synovia.lockvideophoto.UnderlinePageIndicator;
import com.synovia.lockvideophoto.fragment.feed;
import com.synovia.lockvideophoto.fragment.message;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;

import nAdapter.CustomAdapter;
import nAdapter.DragableFragmentPagerAdapter;

public class SlideMenuAttribute extends BaseSlideMenuActivity 
		implements SlideMenu.OnSlideStateChangeListener{
	/**
	 * Static so that other classes can reach the slide menu and the interstitial without holding
	 * this activity.
	 */
	public static SlideMenu mSlideMenu;
	public static InterstitialAd mInterstitial;
	/**
	 * Index of the page showing, kept current by the indicator's page listener; 0 means images and
	 * 1 means videos.
	 */
	int vp_pos = 0;
	public static ProgressBar loading;
	public static RelativeLayout back_dim_layout;
	/**
	 * Holds whichever popup was shown last, either the rating popup or an unlock confirmation; the
	 * dim layout's click handler dismisses whatever is stored here.
	 */
	public static PopupWindow popupWindow;
	public static ViewPager viewPager;
	UnderlinePageIndicator mIndicator;
	FloatingActionButton leftCenterButton;
	FloatingActionMenu leftCenterMenu;
	CustomAdapter adapter;
	private StartAppAd startAppAd = new StartAppAd(this);
	AdView mAdView;
	public static int loaded_ad = 0;
	/**
	 * Records which album picker was opened just before the interstitial, so that onAdClosed knows
	 * which list to reload; the value "" matches neither branch.
	 */
	public static String xgoto = "";
	public static LoadImagesLocked ThreadLoadedImage;
	public static LoadVideoLocked ThreadLoadedVideo;
	TextView txtimg ;
	/**
	 * Runs when the content view is set, so it runs inside setContentView in onCreate, before
	 * mAdView, loading and the floating menu are assigned further down in onCreate.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		setSlideRole(R.layout.layout_slidemenu_attribute);
		setSlideRole(R.layout.layout_primary_menu);
		
		mSlideMenu = getSlideMenu();
		mSlideMenu.setPrimaryShadowWidth(3f);
		mSlideMenu.setSecondaryShadowWidth(3f);
		
		getSlideMenu().setOnSlideStateChangeListener(this);		
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Page 0 is the image list and page 1 the video list, matching the vp_pos checks in the
		// floating-menu handlers.
		viewPager.setAdapter(new DragableFragmentPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setCurrentItem(0, false);

		mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		mIndicator.setFades(false);
		mIndicator.setViewPager(viewPager);	
		// Set on the indicator rather than the pager, since the indicator is attached to the pager
		// and receives its page events.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				vp_pos = position;				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
				
		ImageView openmenu = (ImageView) findViewById(R.id.backimg);
		openmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSlideMenu.open(false, true);
				// Collapses the floating menu so its sub-buttons are not left open behind the
				// slide menu.
				leftCenterMenu.close(true);
			}
		});
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.slide1);
		layout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);				
			}
		});
		
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.slide2);
		layout3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);				
			}
		});		
	}
	/**
	 * Runs after onCreate, so loading is already assigned; the spinner is shown here and hidden
	 * later through SetLoadingGone.
	 */
	@Override
	public void onStart() {
		super.onStart();
			loading.setVisibility(View.VISIBLE);	
		loaded_ad = 0;	
		increaseNumberOfOpenning();
		// If the running flag is false, for example after the back key cleared it, the passcode
		// screen must be passed again. finish() does not end this method, but the flag is still
		// false, so the rating block below is skipped.
		if (!FuncDungChung.isrunning) {
			Intent i = new Intent(this, passcode.class);
			startActivity(i);
			finish();
		}
		if (FuncDungChung.isrunning) {
			// The stored rating value is either a number counting starts or a string containing
			// "kodanhgia", which stops the counting. onCreate seeds "1" on first run.
			String cd = FuncDungChung.getDanhgia();
			if (cd.indexOf("kodanhgia")== -1) {
				int d = Integer.parseInt(cd);
				// show the rating popup every 8th start
				if (d%8 == 0) {
					popupWindow = FuncDungChung.ShowPopupDanhGia(this, txtimg,back_dim_layout );
				}
				d++;
				FuncDungChung.SetDanhgia(Integer.toString(d));
			}	
		}
	}		

	/**
	 * Read-modify-write of the launch counter in the private "myphotovideolocker" preferences, for
	 * example 0 becomes 1. commit() writes synchronously before returning.
	 */
	public void increaseNumberOfOpenning() {
		SharedPreferences sp = getSharedPreferences("myphotovideolocker", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();		
		editor.putInt("numOfOpenning", getNumOfOpenningApp()+1);
		editor.commit();
	}
	/**
	 * Returns 0 when nothing has been stored yet.
	 */
	public int getNumOfOpenningApp() {
		return getSharedPreferences("myphotovideolocker", Activity.MODE_PRIVATE).getInt(
				"numOfOpenning", 0);
	}
	
	/**
	 * The banner is paused before the superclass call, and the StartApp ad after it, mirroring the
	 * order used in onResume.
	 */
	@Override
	protected void onPause() {
		mAdView.pause();
		super.onPause();
		startAppAd.onPause();	
	}
	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
		startAppAd.onResume();
	}
	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();	
	}
	@Override
	protected void onStop() {
		// Called before super.onStop so the check happens while this activity is still stopping.
		FuncDungChung.isUserIsOnHomeScreen(this);
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			// Clearing the flag makes the next onStart of this screen redirect to the passcode
			// screen.
			FuncDungChung.isrunning = false;	
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Static so that background tasks can hide the spinner. It needs loading to have been assigned
	 * in onCreate.
	 */
	public static void SetLoadingGone()
	{
		loading.setVisibility(View.GONE);
	}
	/**
	 * Order matters: the title flag must be requested before the content is set, and the content
	 * view must exist before the findViewById calls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidemenu);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		mInterstitial = new InterstitialAd(this);

		mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
		// The interstitial is shown right after an album picker is started, so onAdClosed runs
		// with that picker on top and refreshes its list.
		mInterstitial.setAdListener(new ToastAdListener(this) {
			public void onAdClosed() {
				super.onAdClosed();
				System.out.println("đã close");

				if (xgoto.equals("load_albumimage")) {
					// Clears the shared album list, resets the picker's cancel flag and starts a
					// new load with the picker's own adapter and spinner. If those statics are
					// still null, the NullPointerException path simply starts the picker activity
					// instead.
					try {
						load_albumimage.albums.clear();
						load_albumimage.adapter.notifyDataSetChanged();
						load_albumimage.cancelthread = 0;
						load_albumimage.load = new LoadAlbumImage( SlideMenuAttribute.this,load_albumimage. adapter, load_albumimage.loading);
						load_albumimage.load.execute();		
					} catch (NullPointerException e) {
						startActivity( new Intent(SlideMenuAttribute.this,load_albumimage.class));
					}
				}
				// Same reload as above for the video picker's statics.
				if (xgoto.equals("load_albumvideo")) {
					try {
						load_albumvideo.albums.clear();
						load_albumvideo.adapter.notifyDataSetChanged();
						load_albumvideo.cancelthread = 0;
						load_albumvideo.load = new LoadAlbumVideo( SlideMenuAttribute.this,load_albumvideo. adapter, load_albumvideo.loading);
						load_albumvideo.load.execute();
					} catch (NullPointerException e) {
						startActivity( new Intent(SlideMenuAttribute.this,load_albumvideo.class));
					}
					
				}
			}
			
			public void onAdLoaded() {
				super.onAdLoaded();				
			}
			
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
		 mAdView = (AdView) findViewById(R.id.adView);
		AdRequest addrequest2 =new AdRequest.Builder().build();
		mAdView.loadAd(addrequest2);
		
		loading = (ProgressBar) findViewById(R.id.progress1);
		back_dim_layout = (RelativeLayout) findViewById(R.id.bac_dim_layout);
		// Tapping the dim background dismisses the current popup and hides the dim.
		back_dim_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				back_dim_layout.setVisibility(View.GONE);
			}
		});
		
		
		// A missing app folder marks a first run: the language is set to 0, the rating counter is
		// seeded to "1", and the user is sent to set a passcode. onCreate still runs to the end
		// after finish().
		File f2 = new File(FuncDungChung.PATH_MYFOLDER);
		if (!f2.exists() || !f2.isDirectory()) {
			f2.mkdir();
			FuncDungChung.SetLanguage(0);
			FuncDungChung.SetDanhgia("1");
			Intent i = new Intent(this, setpasscode.class);
			startActivity(i);
			finish();
		}	
		// The Image and Video subfolders are only created when the parent ImageVideoLocker folder
		// itself is missing.
		File f = new File(FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker");
		if (!f.exists() || !f.isDirectory()) {
			f.mkdir();
			File f_image = new File(FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker/Image");
			if (!f_image.exists() || !f_image.isDirectory()) {
				f_image.mkdir();
			}
			File f_video = new File(FuncDungChung.PATH_EXTERNAL+"ImageVideoLocker/Video");
			if (!f_video.exists() || !f_video.isDirectory()) {
				f_video.mkdir();
			}
		}
		
		txtimg = (TextView) findViewById(R.id.textView1);
		TextView txtvideo = (TextView) findViewById(R.id.textView2);
		// Language 1 replaces the tab labels with Vietnamese text; any other value keeps the
		// layout's labels.
		if (FuncDungChung.GetLanguage(this)==1) {
			txtimg.setText("HÌNH ĐÃ KHÓA");
			txtvideo.setText("VIDEO ĐÃ KHÓA");
		}
		int redActionButtonSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_size);
        int redActionButtonMargin = getResources().getDimensionPixelOffset(R.dimen.action_button_margin);
        int redActionButtonContentSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_size);
        int redActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_margin);
        int redActionMenuRadius = getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
        int blueSubActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
        int blueSubActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);      
        ImageView fabIconStar = new ImageView(this);          
        fabIconStar.setImageDrawable(getResources().getDrawable(R.drawable.menubutton));
        FloatingActionButton.LayoutParams starParams = new FloatingActionButton.LayoutParams(redActionButtonSize, redActionButtonSize);
        // The bottom margin is a raw 125 px rather than a dimension resource, which lifts the
        // button above the bottom edge.
        starParams.setMargins(redActionButtonMargin,redActionButtonMargin, redActionButtonMargin,125);
        fabIconStar.setLayoutParams(starParams);
        
        FloatingActionButton.LayoutParams fabIconStarParams = new FloatingActionButton.LayoutParams(redActionButtonContentSize, redActionButtonContentSize);
        fabIconStarParams.setMargins(redActionButtonContentMargin, redActionButtonContentMargin, redActionButtonContentMargin, redActionButtonContentMargin);
        leftCenterButton = new FloatingActionButton.Builder(this)
                .setContentView(fabIconStar,fabIconStarParams)
                .setBackgroundDrawable(R.drawable.button_action_green_selector)
                .setPosition(FloatingActionButton.POSITION_BOTTOM_RIGHT)
                .setLayoutParams(starParams)
                .build();
        SubActionButton.Builder lCSubBuilderblue = new SubActionButton.Builder(this);        
        lCSubBuilderblue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_action_blue_selector));
        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        blueContentParams.setMargins(blueSubActionButtonContentMargin, blueSubActionButtonContentMargin, blueSubActionButtonContentMargin, blueSubActionButtonContentMargin);
        lCSubBuilderblue.setLayoutParams(blueContentParams);
        FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(blueSubActionButtonSize, blueSubActionButtonSize);
        lCSubBuilderblue.setLayoutParams(blueParams);
        
        SubActionButton.Builder lCSubBuilderred = new SubActionButton.Builder(this);        
        lCSubBuilderred.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_action_red_selector));
        FrameLayout.LayoutParams redContentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        redContentParams.setMargins(blueSubActionButtonContentMargin, blueSubActionButtonContentMargin, blueSubActionButtonContentMargin, blueSubActionButtonContentMargin);
        lCSubBuilderred.setLayoutParams(redContentParams);
        FrameLayout.LayoutParams redParams = new FrameLayout.LayoutParams(blueSubActionButtonSize, blueSubActionButtonSize);
        lCSubBuilderred.setLayoutParams(redParams);

        ImageView lcIcon1 = new ImageView(this);
        final ImageView lcIcon2 = new ImageView(this);
        lcIcon1.setImageDrawable(getResources().getDrawable(R.drawable.unlock));
        lcIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_new));
        // The sub-buttons are laid out on an arc from 270 to 230 degrees at redActionMenuRadius
        // around the green main button.
        leftCenterMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(lCSubBuilderred.setContentView(lcIcon1,redContentParams).build())
                .addSubActionView(lCSubBuilderblue.setContentView(lcIcon2,blueContentParams).build())
                .setRadius(redActionMenuRadius)
                .setStartAngle(270)
                .setEndAngle(230)
                .attachTo(leftCenterButton)
                .build();

        // New-lock button: page 0 opens the image album picker and page 1 the video picker. xgoto
        // is set so that the ad-close handler reloads the matching picker; the ad is shown only if
        // it has already loaded.
        lcIcon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (vp_pos==0) {
					xgoto = "load_albumimage";
					startActivity(new Intent(SlideMenuAttribute.this,load_albumimage.class));
					if (mInterstitial.isLoaded()) {
						mInterstitial.show();
					}			
				}	
				if (vp_pos==1) {
					startActivity(new Intent(SlideMenuAttribute.this,load_albumvideo.class));
					xgoto = "load_albumvideo";
					if (mInterstitial.isLoaded()) {
						mInterstitial.show();
					}			
				}
			}
		});
        // Unlock button: the page's static selection list must be non-empty, otherwise a toast is
        // shown. The confirmation popup is anchored to lcIcon2 and stored in popupWindow so that
        // the OK and Cancel handlers can dismiss it.
        lcIcon1.setOnClickListener(new View.OnClickListener() {
   

			@Override
			public void onClick(View arg0) {
				if (vp_pos==0) {
					if (feed.select.size() == 0) {
						Toast.makeText(SlideMenuAttribute.this, "Please select image", Toast.LENGTH_LONG).show();
					}else{
						ShowPopupMsgbox msgbox = new ShowPopupMsgbox();
						msgbox.setOnClickPopup(new OnClickPopupListener() {
							
							@Override
							public void onClickOk() {
								// On OK, back_dim_layout is not hidden here; it is passed to
								// UnLockImage along with the spinner.
								popupWindow.dismiss();							
								UnLockImage unlockimage = new UnLockImage(SlideMenuAttribute.this, loading,back_dim_layout);
								unlockimage.execute();
							}
							
							@Override
							public void onClickCancel() {
								popupWindow.dismiss();
								back_dim_layout.setVisibility(View.GONE);
							}
						});
						if (FuncDungChung.GetLanguage(SlideMenuAttribute.this)==0) {
							
							popupWindow = msgbox.ShowPopupThongBao(SlideMenuAttribute.this, lcIcon2, back_dim_layout, "Are you sure unlock these file ?", "Notification");
						}else
						{
							
							popupWindow = msgbox.ShowPopupThongBao(SlideMenuAttribute.this, lcIcon2, back_dim_layout, "Bạn có chắc chắn unlock các file này ?", "Thông Báo");
						}
					}	
				}
				// Same flow as page 0, using the video selection list and UnLockVideo.
				if (vp_pos==1) {
					if (message.select.size() == 0) {
						Toast.makeText(SlideMenuAttribute.this, "Please select video", Toast.LENGTH_LONG).show();
					}else{
						ShowPopupMsgbox msgbox = new ShowPopupMsgbox();
						msgbox.setOnClickPopup(new OnClickPopupListener() {
							
							@Override
							public void onClickOk() {
								popupWindow.dismiss();							
								UnLockVideo unlockvideo = new UnLockVideo(SlideMenuAttribute.this, loading,back_dim_layout);
								unlockvideo.execute();
							}
							
							@Override
							public void onClickCancel() {
								popupWindow.dismiss();
								back_dim_layout.setVisibility(View.GONE);
								
							}
						});
						if (FuncDungChung.GetLanguage(SlideMenuAttribute.this)==0) {


							popupWindow = msgbox.ShowPopupThongBao(SlideMenuAttribute.this, lcIcon2, back_dim_layout, "Are you sure unlock these file ?", "Notification");
						}else
						{
							popupWindow = msgbox.ShowPopupThongBao(SlideMenuAttribute.this, lcIcon2, back_dim_layout, "Bạn có chắc chắn unlock các file này ?", "Thông Báo");
						}
					}	
				}
			}
		});
        
       
	}
	@Override
	public void onSlideOffsetChange(float offsetPercent) {
		
		
	}
	/**
	 * Hides the floating button whenever the slide menu is open on either side. The raw values 8
	 * and 16 also hide it, and 8 additionally closes the floating menu; every other state shows it
	 * again.
	 */
	@Override
	public void onSlideStateChange(int slideState) {
		switch (slideState) {
		case SlideMenu.STATE_OPEN_LEFT:
			leftCenterButton.setVisibility(View.GONE);
			break;
		case SlideMenu.STATE_OPEN_RIGHT:
			leftCenterButton.setVisibility(View.GONE);
			break;
		case 8:
			leftCenterButton.setVisibility(View.GONE);
			leftCenterMenu.close(true);
			break;
		case 16:
			leftCenterButton.setVisibility(View.GONE);
			break;
		
		
		default:
			leftCenterButton.setVisibility(View.VISIBLE);
			break;
		}
	}
}
