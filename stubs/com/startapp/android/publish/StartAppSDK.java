/* Stand-in for the ad service: it serves no ad, so the app runs without one. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Ignores all arguments; nothing is initialized.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
