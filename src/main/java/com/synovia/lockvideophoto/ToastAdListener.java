/*
 * An AdListener that shows a short toast on ad load, on load failure with its error code, and on
 * close. Other ad events are left to AdListener.
 */
package com.synovia.lockvideophoto;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/** Shows a toast for each ad event it overrides. */
public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(mContext, "Ad loaded", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The integer code is appended as it is, for example "Ad failed to load: 2".
		Toast.makeText(mContext, "Ad failed to load: " + errorCode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdClosed() {
		Toast.makeText(mContext, "Ad closed", Toast.LENGTH_SHORT).show();
	}
}
