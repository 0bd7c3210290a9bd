/*
 * Plays the urls in the intent's "stream_url" list one at a time in the VideoView. onCreate starts
 * the first one, and each error the player reports calls playNext again, which moves next forward.
 * When the list runs out the activity finishes, so with two failing streams it finishes on the
 * second error.
 */
package com.dalvolin.xemtivi;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * Plays a channel's streams full screen, moving to the next one when a stream fails.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnErrorListener {

	/** The video view. */
	private VideoView videoView;

	/** The stream urls. */
	private ArrayList<String> streamUrls;

	/** The index of the next stream to play. */
	private int next;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		videoView = (VideoView) findViewById(R.id.vv_player);
		videoView.setOnErrorListener(this);
		streamUrls = getIntent().getStringArrayListExtra("stream_url");
		playNext();
	}

	/**
	 * Plays the next stream, or finishes when none is left.
	 */
	private void playNext() {
		// With an empty list the first call from onCreate finishes at once.
		if (next < streamUrls.size()) {
			videoView.setVideoURI(Uri.parse(streamUrls.get(next++)));
			videoView.start();
		} else {
			finish();
		}
	}

	/**
	 * A stream that fails gives way to the next one.
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		playNext();
		// Returning true marks the error as handled, so VideoView shows no error dialog of its own
		// before the next stream starts.
		return true;
	}
}
