package com.dalvolin.xemtivi.util;

import java.util.ArrayList;

import com.dalvolin.xemtivi.model.Channel;
import com.dalvolin.xemtivi.model.ChannelList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ChannelParser.
 */
public final class ChannelParser {

	/** The Constant TAG_TITLE. */

	private static final String TAG_TITLE = "title";

	/** The Constant TAG_STREAM_URL. */
	private static final String TAG_STREAM_URL = "stream_url";

	/** The Constant TAG_LOGO. */
	private static final String TAG_LOGO = "logo";
	

	/** The Constant TAG_ACTIVE. */
	private static final String TAG_ACTIVE = "active";

	/**
	 * Parses the channels.
	 * 
	 * @param body
	 *            the body
	 * @return the channel list
	 */
	public static ChannelList parseChannels(String body) {
		ChannelList response = new ChannelList();
		// Parse the JSON to get a list of the channels
		try {
			// The body must be a top-level JSON array; anything else is logged and an empty list
			// is returned.
			JSONArray jArr = new JSONArray(body);

			// looping through all items nodes
			for (int i = 0; i < jArr.length(); i++) {
				// Each item is parsed on its own, so an entry missing title, stream_url, active or
				// logo is skipped and the rest still parse.
				try {
					// Current node
					JSONObject jObj = jArr.getJSONObject(i);
					// Channel data
					Channel channel = new Channel();

					channel.setTitle(jObj.getString(TAG_TITLE));
					ArrayList<String> streamUrls = new ArrayList<String>();
					JSONArray streamUrlsJson = jObj.getJSONArray(TAG_STREAM_URL);
					for (int j = 0; j < streamUrlsJson.length(); j++) {
						streamUrls.add(streamUrlsJson.getString(j));
					}
					channel.setStreamUrls(streamUrls);
					channel.setActive(jObj.getInt(TAG_ACTIVE));
					channel.setDescription("");
					channel.setGroup("");
					channel.setLogo(jObj.getString(TAG_LOGO));

					// Only entries with active equal to 1 are kept. Others are parsed fully and
					// then dropped without notice.
					if (channel.getActive() == 1)
						response.add(channel);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Parses the update url.
	 * 
	 * @param response
	 *            the response
	 * @return the string
	 */
	public static String parseUpdateUrl(String response) {
		// An empty string is returned when there is no update.
		String update = "";
		try {
			JSONArray jArr = new JSONArray(response);
			if (jArr.length() > 0) {
				JSONObject jObj = jArr.getJSONObject(0);
				// Only the first array element counts as an update entry, and only when its title
				// is exactly "update". Its first stream_url becomes the update link.
				if (jObj.getString(TAG_TITLE).equals("update")) {
					JSONArray updateUrlJson = jObj.getJSONArray(TAG_STREAM_URL);
					update = updateUrlJson.getString(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return update;
	}
}
