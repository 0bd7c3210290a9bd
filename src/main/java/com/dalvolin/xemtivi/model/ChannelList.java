package com.dalvolin.xemtivi.model;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * The Class ChannelList.
 */
public final class ChannelList implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The channels. */
	private List<Channel> channels;

	/** The count. */
	private int count;

	/**
	 * Instantiates a new channel list.
	 */
	public ChannelList() {
		// count must always equal the number of stored channels, and every mutator below updates
		// both together.
		count = 0;
		channels = new Vector<Channel>(0);
	}

	/**
	 * Adds a channel.
	 * 
	 * @param channel
	 *            the channel
	 */
	public void add(Channel channel) {
		channels.add(channel);
		count++;
	}

	/**
	 * Gets a channel at position.
	 * 
	 * @param position
	 *            the position
	 * @return the channel
	 */
	public Channel getChannel(int position) {
		// A position outside 0 to count-1 throws IndexOutOfBoundsException.
		return channels.get(position);
	}

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Adds all channels.
	 * 
	 * @param list
	 *            the list
	 */
	public void addAll(ChannelList list) {
		for (int i = 0; i < list.count; i++) {
			channels.add(list.getChannel(i));
			count++;
		}

	}

	/**
	 * Clear channel list.
	 */
	public void clear() {
		count = 0;
		// This restores the same empty state the constructor sets up.
		channels = new Vector<Channel>(0);
	}

}
