/*
 * Runs a local HttpServer for the tests. Its handler answers /channels.json from the mutable
 * status and body fields, answers other paths from files under stubs/server, and records every
 * path asked for. Tests set those fields and build entries with channel, then drive the app
 * through the static helpers: point, start, idleUntil and titles. The gate latch lets a test hold
 * back all answers until it counts down.
 */
package com.dalvolin.xemtivi;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * A channel server on 127.0.0.1 for the tests, and the launcher's steps: it answers /channels.json
 * with the status and body set, and any other path with the file of that name in stubs/server.
 */
final class ChannelServer {

	/** The status of the list. */
	volatile int status = 200;

	/** The body of the list. */
	volatile String body = "[]";

	/** Open unless a test holds the answers back. */
	volatile CountDownLatch gate = new CountDownLatch(0);

	/** The paths asked for, in order. */
	final List<String> paths = new CopyOnWriteArrayList<String>();

	/** The server. */
	private final HttpServer server;

	ChannelServer() throws IOException {
		// Port 0 lets the system pick a free port, which url reads back from the server's address.
		// A backlog of 0 takes the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			try {
				// The handler waits here before recording the path, so a held request shows up in
				// paths only after the gate opens.
				gate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			paths.add(path);
			File file = new File("stubs/server" + path);
			byte[] data = path.equals("/channels.json") ? body.getBytes("UTF-8")
					: file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			int code = path.equals("/channels.json") ? status : file.isFile() ? 200 : 404;
			// A length of -1 means no response body, so a missing file gets a bare 404 and an
			// empty list body gets a bare status.
			exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** A channel entry in the form ChannelParser reads. */
	String channel(String title, int active, String... streamUrls) {
		return "{\"title\":\"" + title + "\",\"logo\":\"" + url("/logo.png") + "\",\"active\":" + active
				+ ",\"stream_url\":[\"" + String.join("\",\"", streamUrls) + "\"]}";
	}

	void stop() {
		server.stop(0);
	}

	/** Points the list at the url, as the channel_url setting, and starts MainActivity. */
	static MainActivity start(String listUrl) {
		point(listUrl);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Points the list at the url, as the channel_url setting. */
	static void point(String listUrl) {
		// The url is stored Base64-encoded with NO_WRAP, so the stored value holds no line breaks.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("channel_url", Base64.encodeToString(listUrl.getBytes(), Base64.NO_WRAP)).commit();
	}

	/** Runs the main looper, its clock with it, until done, for five seconds at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of 50 ms give the five-second limit. The loop returns without failing, so
		// callers make their own assertions afterwards.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			// The real sleep gives the server and network threads time to work. idleFor then moves
			// the looper's clock forward 50 ms and runs whatever falls due.
			Thread.sleep(50);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The titles that the list's rows show. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built through the adapter with no view to recycle, so the titles cover
			// every row, not only those laid out on screen.
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title))
					.getText().toString());
		}
		return titles;
	}
}
