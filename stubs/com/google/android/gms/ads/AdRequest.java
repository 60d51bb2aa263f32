/* Stand-in for the ad service: it serves no ad, so the app runs without one. */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
