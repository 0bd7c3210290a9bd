/*
 * Stand-in for the StartApp ad service, which is not served: it keeps only the members that
 * ChannelListFragment calls, and shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

/**
 * The Class StartAppAd.
 */
public class StartAppAd {

	/**
	 * Instantiates a new ad.
	 *
	 * @param context the context
	 */
	public StartAppAd(Context context) {
	}

	/**
	 * On pause.
	 */
	public void onPause() {
	}

	/**
	 * On resume.
	 */
	public void onResume() {
	}
}
