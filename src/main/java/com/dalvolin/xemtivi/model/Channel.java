package com.dalvolin.xemtivi.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Class Channel.
 */
public final class Channel implements Serializable {

	/**
	 * The serialVersionUID is fixed at 1, so a change to the fields also changes what older
	 * serialized data maps to.
	 */
	private static final long serialVersionUID = 1L;

	/** The title. */
	private String title = null;

	/** The description. */
	private String description = null;

	/** The group. */
	private String group = null;

	/** The logo. */
	private String logo = null;
	
	/** The stream urls. */
	private ArrayList<String> streamUrls;
	
	/** The active. */
	private int active;
	
	/**
	 * Instantiates a new channel.
	 */
	public Channel() {
	}

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the new title
	 */
	public void setTitle(String title) {
		// The adapter's filter calls toLowerCase on the title, so channels passed to it need a
		// non-null title.
		this.title = title;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description
	 *            the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the logo.
	 * 
	 * @param logo
	 *            the new logo
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Gets the logo.
	 *
	 * @return the logo
	 */
	public String getLogo() {
		return logo;
	}


	/**
	 * Sets the group.
	 * 
	 * @param group
	 *            the new group
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * Gets the stream urls.
	 *
	 * @return the stream urls
	 */
	public ArrayList<String> getStreamUrls() {
		// This returns the stored list itself, so changes made by a caller show up in this
		// channel.
		return streamUrls;
	}

	/**
	 * Sets the stream urls.
	 *
	 * @param streamUrls the new stream urls
	 */
	public void setStreamUrls(ArrayList<String> streamUrls) {
		this.streamUrls = streamUrls;
	}

	/**
	 * Gets the active.
	 *
	 * @return the active
	 */
	public int getActive() {
		return active;
	}

	/**
	 * Sets the active.
	 *
	 * @param active the new active
	 */
	public void setActive(int active) {
		// ChannelParser keeps a channel only when active is 1; every other value drops it.
		this.active = active;
	}

}
