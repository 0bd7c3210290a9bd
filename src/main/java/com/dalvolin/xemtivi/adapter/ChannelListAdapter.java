package com.dalvolin.xemtivi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.dalvolin.xemtivi.MainActivity;
import com.dalvolin.xemtivi.R;
import com.dalvolin.xemtivi.app.AppController;
import com.dalvolin.xemtivi.model.ChannelList;
import com.dalvolin.xemtivi.widget.FadeInNetworkImageView;

import java.util.Locale;

/**
 * The Class ChannelListAdapter.
 */
public final class ChannelListAdapter extends BaseAdapter {

	/** The context. */
	private Context context;

	/** The inflater. */
	private LayoutInflater inflater;

	/** The channels. */
	private ChannelList channels;

	/** All channels, used as the source for filtering. */
	private ChannelList allChannels;

	/**
	 * Instantiates a new channel list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param channels
	 *            the channels
	 */
	public ChannelListAdapter(Context context, ChannelList channels) {
		// The inflater is fetched once here and reused for every row built in getView.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.channels = channels;
		// The filter source starts empty; only setChannels fills it, and filter treats it as the
		// full set to search.
		this.allChannels = new ChannelList();
		this.context = context;
	}

	/**
	 * Sets the channels.
	 * 
	 * @param channels
	 *            the new channels
	 */
	public void setChannels(ChannelList channels) {
		// The given list is kept by reference, so the clear and add calls in filter change the
		// caller's list too. The filter source is replaced by the new channels.
		this.channels = channels;
		allChannels.clear();
		allChannels.addAll(channels);
		notifyDataSetChanged();
	}

	/**
	 * View holder.
	 */
	private final class ViewHolder {

		/** The thumbnail. */
		public FadeInNetworkImageView thumbnail;

		/** The title. */
		public TextView title;

		/**
		 * Instantiates a new view holder.
		 * 
		 * @param thumbnail
		 *            the thumbnail
		 * @param title
		 *            the title
		 */
		public ViewHolder(FadeInNetworkImageView thumbnail, TextView title) {
			this.thumbnail = thumbnail;
			this.title = title;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		// Count and items come from channels, the filtered view, and never from allChannels.
		return channels.getCount();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int location) {
		return channels.getChannel(location);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a row's id changes whenever filtering moves it.
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageLoader imageLoader = AppController.getInstance().getImageLoader();

		ViewHolder holder = null;

		// A new row is inflated and given a holder only when there is nothing to recycle; a
		// recycled row reuses the holder in its tag.
		if (convertView == null) {
			// With a null parent, the layout params of the item's root element are not applied.
			convertView = inflater.inflate(R.layout.item_channel_list, null);
			FadeInNetworkImageView thumbnail = (FadeInNetworkImageView) convertView
					.findViewById(R.id.iv_logo);
			TextView title = (TextView) convertView
					.findViewById(R.id.tv_title);
			title.setTypeface(MainActivity.customFont);
			holder = new ViewHolder(thumbnail, title);
			convertView.setTag(holder);
		}

		// The holder is read from the tag for new and recycled rows alike; a view whose tag is not
		// a ViewHolder is returned without being bound.
		if (convertView != null) {
			Object tag = convertView.getTag();
			if (tag instanceof ViewHolder)
				holder = (ViewHolder) tag;
		}

		if (channels.getChannel(position) != null && holder != null) {
			// The default image is set first so it shows while this row's logo loads.
			holder.thumbnail.setDefaultImageResId(R.drawable.no_img);
			holder.thumbnail.setImageUrl(
					channels.getChannel(position).getLogo(), imageLoader);
			holder.title.setText(channels.getChannel(position).getTitle());
		}

		return convertView;
	}

	/**
	 * Filter.
	 * 
	 * @param charText
	 *            the char text
	 */
	public void filter(String charText) {
		// Query and titles are both lowercased with the default locale, so matching ignores case.
		// An empty query restores every channel, and a null query or a null title throws.
		charText = charText.toLowerCase(Locale.getDefault());
		channels.clear();
		if (charText.length() == 0) {
			channels.addAll(allChannels);

		} else {
			for (int i = 0; i < allChannels.getCount(); i++) {
				if (allChannels.getChannel(i).getTitle()
						.toLowerCase(Locale.getDefault()).contains(charText)) {
					channels.add(allChannels.getChannel(i));
				}
			}
		}

		notifyDataSetChanged();
	}

}
