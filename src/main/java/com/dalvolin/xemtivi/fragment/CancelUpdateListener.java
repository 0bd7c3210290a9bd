package com.dalvolin.xemtivi.fragment;

import android.content.DialogInterface;

/**
 * Does nothing when the user declines the update.
 */
final class CancelUpdateListener implements DialogInterface.OnClickListener {
	
	/** The fragment. */
	final ChannelListFragment fragment;
	
	/**
	 * Instantiates a new cancel update listener.
	 *
	 * @param fragment the fragment
	 */
	CancelUpdateListener(ChannelListFragment fragment) {
		// Declining needs no action, since an AlertDialog closes itself after any button click.
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
