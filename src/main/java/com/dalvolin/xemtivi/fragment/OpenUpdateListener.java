package com.dalvolin.xemtivi.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the update url when the user accepts the update.
 */
final class OpenUpdateListener implements DialogInterface.OnClickListener {
	
	/** The fragment. */
	final ChannelListFragment fragment;
	
	/** The url. */
	private final String url;
	
	/**
	 * Instantiates a new open update listener.
	 *
	 * @param fragment the fragment
	 * @param url the url
	 */
	OpenUpdateListener(ChannelListFragment fragment, final String url) {
		// The fragment is kept so its activity can be reached when the button is clicked.
		this.fragment = fragment;
		this.url = url;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Open update url if user wants to update
		Intent browserIntent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(url));
		// The fragment must still be attached when this runs, because getActivity returns null
		// after it is detached.
		fragment.getActivity().startActivity(browserIntent);
	}

}
