/*
 * A manual run rather than a check. It points the app at the channel.url system property, or a
 * default url on port 8089, and idles for up to five seconds until rows appear or the retry view
 * shows. It then prints what it found and asserts nothing.
 */
package com.dalvolin.xemtivi;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android's launcher would, with its list at -Dchannel.url, and prints what the
 * screen shows: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws InterruptedException {
		MainActivity activity = ChannelServer
				.start(System.getProperty("channel.url", "http://127.0.0.1:8089/channels.json"));
		ListView list = (ListView) activity.findViewById(R.id.lv_channels);
		View retry = activity.findViewById(R.id.rl_retry);
		// The wait ends on either outcome. If five seconds pass with neither, nothing is printed.
		ChannelServer.idleUntil(() -> list.getAdapter().getCount() > 0 || retry.getVisibility() == View.VISIBLE);
		if (retry.getVisibility() == View.VISIBLE) {
			System.out.println("The list could not be loaded: the Retry button shows.");
		}
		for (String title : ChannelServer.titles(list)) {
			System.out.println("Channel: " + title);
		}
	}
}
