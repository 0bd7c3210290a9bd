/*
 * Drives MainActivity end to end under Robolectric against a fresh ChannelServer for each test,
 * started before the test and stopped after it. Each test first sets the server's body, status or
 * gate, then starts the activity pointed at /channels.json and idles the main looper until the
 * expected screen appears. The tests cover the list, retry and cached-copy paths, logo loading,
 * the update dialog, an answer that arrives after the screen is gone, and search with tap-to-play.
 */
package com.dalvolin.xemtivi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvolin.xemtivi.fragment.ChannelListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ChannelServer server;

	@Before
	public void startServer() throws Exception {
		server = new ChannelServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MainActivity start() {
		return ChannelServer.start(server.url("/channels.json"));
	}

	private static ListView list(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.lv_channels);
	}

	private static void idleUntilRows(ListView list) throws InterruptedException {
		// Rows alone count as a loaded list. If none come within five seconds, the caller's
		// assertions fail instead.
		ChannelServer.idleUntil(() -> list.getAdapter().getCount() > 0);
	}

	@Test
	public void startShowsChannelListUnderSearchField() {
		MainActivity activity = start();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChannelListFragment);
		assertTrue(list(activity).isShown());
		assertTrue(activity.findViewById(R.id.et_search) instanceof EditText);
		assertTrue(activity.getSupportActionBar().isShowing());
	}

	@Test
	public void showsActiveChannelsAndHidesProgressBar() throws Exception {
		// Off has active 0, so only One and Two should come through, in the order they appear in
		// the body.
		server.body = "[" + server.channel("One", 1, "a") + "," + server.channel("Off", 0, "b") + ","
				+ server.channel("Two", 1, "c") + "]";
		MainActivity activity = start();
		idleUntilRows(list(activity));
		assertEquals(asList("One", "Two"), ChannelServer.titles(list(activity)));
		assertEquals(View.GONE, activity.findViewById(R.id.firstProgressBar).getVisibility());
	}

	@Test
	public void failureWithNothingCachedShowsRetryWhichLoadsAgain() throws Exception {
		server.status = 500;
		MainActivity activity = start();
		View retry = activity.findViewById(R.id.rl_retry);
		ChannelServer.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(View.GONE, list(activity).getVisibility());

		server.status = 200;
		server.body = "[" + server.channel("One", 1, "a") + "]";
		// The server is set right before the click, so the request the click makes gets the 200
		// answer.
		activity.findViewById(R.id.bt_retry).performClick();
		idleUntilRows(list(activity));
		assertEquals(asList("One"), ChannelServer.titles(list(activity)));
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, list(activity).getVisibility());
	}

	@Test
	public void failureShowsTheCachedCopy() throws Exception {
		server.body = "[" + server.channel("One", 1, "a") + "]";
		// A first successful load that should leave a copy for the second start to fall back on
		// when the server answers 500.
		idleUntilRows(list(start()));
		server.status = 500;
		MainActivity second = start();
		idleUntilRows(list(second));
		// Two requests for the list show that the second start asked the server instead of showing
		// the copy without trying.
		assertEquals(2, Collections.frequency(server.paths, "/channels.json"));
		assertEquals(asList("One"), ChannelServer.titles(list(second)));
		assertEquals(View.GONE, second.findViewById(R.id.rl_retry).getVisibility());
	}

	@Test
	public void rowsShowTheirLogoWithNoImgUntilItArrives() throws Exception {
		server.body = "[" + server.channel("One", 1, "a") + "," + server.channel("Two", 1, "b")
				.replace("logo.png", "missing.png") + "]";
		MainActivity activity = start();
		ListView list = list(activity);
		// Waits until both rows are laid out, the first logo's bitmap has arrived as a fade-in
		// transition, and the failing logo has been requested.
		ChannelServer.idleUntil(() -> list.getChildCount() == 2
				&& ((ImageView) list.getChildAt(0).findViewById(R.id.iv_logo)).getDrawable() instanceof TransitionDrawable
				&& server.paths.contains("/missing.png"));
		assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.iv_logo)).getDrawable() instanceof TransitionDrawable);
		assertEquals(R.drawable.no_img, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.iv_logo))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void updateOfferOpensTheUpdateOnlyOnOk() throws Exception {
		server.body = "[" + server.channel("update", 0, "http://127.0.0.1/app.apk") + "," + server.channel("One", 1, "a") + "]";
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			MainActivity activity = start();
			ChannelServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// Cleared so that the next round's wait sees only the dialog from its own start.
			ShadowAlertDialog.reset();
			assertTrue(dialog.isShowing());
			assertFalse(shadowOf(dialog).isCancelable());
			assertEquals(activity.getString(R.string.update_dialog_title), shadowOf(dialog).getTitle());
			assertEquals(activity.getString(R.string.update_dialog_content), shadowOf(dialog).getMessage());
			// The positive button carries the cancel text and the negative button carries the ok
			// text, so pressing the negative one is what opens the update.
			assertEquals(activity.getString(button == DialogInterface.BUTTON_NEGATIVE ? R.string.update_dialog_ok
					: R.string.update_dialog_cancel), dialog.getButton(button).getText());
			dialog.getButton(button).performClick();
			// Runs the click handlers queued on the main looper before the dialog and started
			// activities are checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (button == DialogInterface.BUTTON_POSITIVE) {
				assertNull(started);
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("http://127.0.0.1/app.apk", started.getDataString());
			}
		}
	}

	@Test
	public void updateArrivingAfterTheScreenIsLeftShowsNoDialog() throws Exception {
		server.body = "[" + server.channel("update", 0, "http://127.0.0.1/app.apk") + "]";
		// A closed gate holds back the list answer until the activity has been destroyed.
		server.gate = new CountDownLatch(1);
		ChannelServer.point(server.url("/channels.json"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View progress = controller.get().findViewById(R.id.firstProgressBar);
		controller.pause().stop().destroy();
		server.gate.countDown();
		// The progress bar still goes to GONE once the late answer is handled, which marks the
		// point at which to check that no dialog appeared.
		ChannelServer.idleUntil(() -> progress.getVisibility() == View.GONE);
		assertEquals(View.GONE, progress.getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void searchKeepsRowsWhoseTitlesHoldTheTextAndTappingPlaysTheRowShown() throws Exception {
		server.body = "[" + server.channel("Alpha One", 1, "a1", "a2") + "," + server.channel("Beta", 1, "b1") + ","
				+ server.channel("alpha Two", 1, "c1") + "]";
		MainActivity activity = start();
		ListView list = list(activity);
		idleUntilRows(list);
		EditText search = (EditText) activity.findViewById(R.id.et_search);

		// Matching ignores case, so ALPHA keeps Alpha One and alpha Two.
		search.setText("ALPHA");
		assertEquals(asList("Alpha One", "alpha Two"), ChannelServer.titles(list));
		// Position 1 of the filtered list is alpha Two, so its one stream c1 is sent, not the
		// stream of Beta, which sits at position 1 of the full list.
		list.performItemClick(null, 1, 1);
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(asList("c1"), player.getStringArrayListExtra("stream_url"));

		search.setText("");
		assertEquals(asList("Alpha One", "Beta", "alpha Two"), ChannelServer.titles(list));
		// Clearing the filter brings back all three rows, and position 0 sends both of Alpha One's
		// streams in order.
		list.performItemClick(null, 0, 0);
		assertEquals(asList("a1", "a2"), shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("stream_url"));
	}
}
