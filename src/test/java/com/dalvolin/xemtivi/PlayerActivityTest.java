/*
 * Starts PlayerActivity with two stream urls and fires its VideoView error listener by hand
 * through the Robolectric shadow. It checks that the first url is set and started, that the first
 * error moves to the second url without finishing, and that the second error finishes the
 * activity.
 */
package com.dalvolin.xemtivi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

	@Test
	public void playsEachStreamInTurnAndFinishesWhenAllFail() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("stream_url",
				new ArrayList<String>(asList("http://127.0.0.1/a.m3u8", "http://127.0.0.1/b.m3u8")));
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vv_player));
		// setup has already run onCreate, which played the first url.
		assertEquals("http://127.0.0.1/a.m3u8", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// PlayerActivity.onError ignores its arguments, so a null player and any codes are enough.
		video.getOnErrorListener().onError(null, 1, 0);
		assertEquals("http://127.0.0.1/b.m3u8", video.getVideoURIString());
		assertFalse(player.isFinishing());

		video.getOnErrorListener().onError(null, 1, 0);
		assertTrue(player.isFinishing());
	}
}
