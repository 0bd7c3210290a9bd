/*
 * Tests ChannelParser's two entry points on JSON strings. parseChannels drops entries that lack a
 * field and yields no channels for a body that is not an array. parseUpdateUrl finds a url only
 * when the first entry is titled update, and it returns an empty string otherwise or on broken
 * JSON.
 */
package com.dalvolin.xemtivi;

import static org.junit.Assert.assertEquals;

import com.dalvolin.xemtivi.model.ChannelList;
import com.dalvolin.xemtivi.util.ChannelParser;

import org.junit.Test;

public class ChannelParserTest {

	@Test
	public void skipsEntriesThatLackAFieldAndBodiesThatAreNoArray() {
		ChannelList channels = ChannelParser.parseChannels("[{\"title\":\"No logo\",\"stream_url\":[\"a\"],\"active\":1},"
				+ "{\"title\":\"One\",\"stream_url\":[\"b\",\"c\"],\"logo\":\"l\",\"active\":1}]");
		assertEquals(1, channels.getCount());
		assertEquals("One", channels.getChannel(0).getTitle());
		// Stream urls keep the entry's order, so index 1 of ["b","c"] is "c".
		assertEquals("c", channels.getChannel(0).getStreamUrls().get(1));
		assertEquals(0, ChannelParser.parseChannels("{\"title\":\"One\"}").getCount());
	}

	@Test
	public void updateUrlComesOnlyFromAFirstEntryTitledUpdate() {
		assertEquals("http://127.0.0.1/app.apk",
				ChannelParser.parseUpdateUrl("[{\"title\":\"update\",\"stream_url\":[\"http://127.0.0.1/app.apk\"]}]"));
		assertEquals("", ChannelParser.parseUpdateUrl("[{\"title\":\"One\",\"stream_url\":[\"a\"]},"
				+ "{\"title\":\"update\",\"stream_url\":[\"b\"]}]"));
		assertEquals("", ChannelParser.parseUpdateUrl("[{\"title\":\"update\""));
	}
}
