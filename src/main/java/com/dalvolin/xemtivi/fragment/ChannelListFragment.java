package com.dalvolin.xemtivi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.startapp.android.publish.StartAppAd;
import com.dalvolin.xemtivi.PlayerActivity;
import com.dalvolin.xemtivi.R;
import com.dalvolin.xemtivi.adapter.ChannelListAdapter;
import com.dalvolin.xemtivi.app.AppController;
import com.dalvolin.xemtivi.model.ChannelList;
import com.dalvolin.xemtivi.util.ChannelParser;
import com.dalvolin.xemtivi.util.Decryptor;

import java.io.UnsupportedEncodingException;

/**
 * A fragment representing a list of Channels.
 */
@SuppressLint("NewApi")
public final class ChannelListFragment extends SherlockFragment implements View.OnClickListener {

	/** The listview. */
	private ListView listView;
	
	/** The adapter. */
	private ChannelListAdapter adapter;
	
	/** The channel list. */
	private ChannelList channelList;
	
	/** The progress bar. */
	private ProgressBar progressBar;
	
	/** The retry layout. */
	private RelativeLayout retryLayout;
	
	/** The retry button. */
	private Button retryButton;
	
	/** The encrypted url. */
	private String encryptedUrl;
	
	private StartAppAd ad;
	
	 @Override
	    public void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Create the StartAppAd object
	        ad = new StartAppAd(getActivity());
	    }

	    /**
	     * ad is never null here, because onCreate always runs before onPause and onResume.
	     */
	    @Override
	    public void onPause() {
	        super.onPause();
	        // Call the onPause method.
	        ad.onPause();
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // Call the onResume method.
	        ad.onResume();
	    }

	/**
	 * On create view.
	 * 
	 * @param inflater
	 *            the inflater
	 * @param container
	 *            the container
	 * @param savedInstanceState
	 *            the saved instance state
	 * @return the view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, container,
				false);
		// List view of channels
		listView = (ListView) rootView.findViewById(R.id.lv_channels);
		
		// Progress bar
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.firstProgressBar);
		
		// Retry layout
		retryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_retry);
		
		// Retry button
		retryButton = (Button) rootView.findViewById(R.id.bt_retry);
		// The fragment handles the click itself; onClick reacts only when the view is the retry
		// button.
		retryButton.setOnClickListener(this);
		return rootView;
	}

	/**
	 * On view created.
	 * 
	 * @param view
	 *            the view
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Fallback url, replaced by the decrypted one if decryption succeeds
		encryptedUrl = "zhPeVIlQq2dO4eSM7ci/OeEn+DpZAVj1jBMcS7psEGMMUCR7A1D1Zzq6T70eKoYsdvjgWDga43S=";
		// If decryption throws, encryptedUrl keeps the fallback assigned above. Either value is
		// Base64-decoded before it is used.
		try {
			String password = "a1Hg7YfZzXC";
			String cipherText = "Xf8funaviUK+lPyPumxo2O6H4Y4WtZNO5BB5BUvjAZobFAuIYezXOvmYJp62KszHolyLVXxzHOfhYufrB0L5TgE6yRcUf7Q0yb/88BlSc1Y=";
			Decryptor d = new Decryptor();  
			encryptedUrl = d.decrypt(password, cipherText);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// A "channel_url" setting (the Base64 of an address) points the list at another server.
		encryptedUrl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("channel_url", encryptedUrl);
		// A new list is made each time the view is created, and the adapter shares this same
		// instance until setChannels is called.
		channelList = new ChannelList();
		adapter = new ChannelListAdapter(getActivity(), channelList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Hiding the keyboard is best effort. getCurrentFocus can return null, and any
				// exception is only logged, so the click still opens the player.
				try {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				// Play selected channel if clicked
				Intent player = new Intent(getActivity(), PlayerActivity.class);
				// The channel is looked up in this fragment's channelList, which each response
				// handler reassigns to the parsed result.
				player.putExtra("stream_url",
						channelList.getChannel(position)
								.getStreamUrls());
				startActivity(player);
			}
		});
		// Request the channels from internet or local cache
		byte[] data = Base64.decode(encryptedUrl, Base64.DEFAULT);
		// The decoded bytes are turned into the URL with the platform default charset.
		loadChannels(new String(data));
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// If retry button is clicked
		if (view == retryButton) {
			// A retry rebuilds the URL the same way as the first load.
			byte[] data = Base64.decode(encryptedUrl, Base64.DEFAULT);
			loadChannels(new String(data));
		}
	}

	/**
	 * Load channels.
	 * 
	 * @param url
	 *            the url
	 */
	private void loadChannels(final String url) {
		// Loading state: spinner shown, retry hidden, list shown. Both handlers below hide the
		// spinner again.
		progressBar.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		StringRequest req = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String body) {
						// Hide progress bar
						progressBar.setVisibility(View.GONE);
						// Notify adapter to update
						ChannelList result = ChannelParser.parseChannels(body);
						// A body that is not a JSON array parses to an empty list, so a bad
						// response still counts as a success here.
						adapter.setChannels(result);
						Log.d("ChannelList size" + result.getCount(),
								"ChannelList size" + result.getCount());
						channelList = result;
						
						// Check if there is an update available
						String update = ChannelParser.parseUpdateUrl(body);
						
						// parseUpdateUrl returns "" when there is no update entry or the JSON is
						// malformed, so the dialog appears only for a non-empty URL, and only while
						// the fragment is still attached to its activity.
						if (!update.equals("") && isAdded())
							showUpdateDialog(update);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure, Volley's cache entry for the same URL is used, which can
						// hold the body of an earlier successful response.
						Log.d("ERROR",
								"Error: " + error.getMessage());
						// Check if request url is in local cache, which Volley keys by method and url
						Cache.Entry cachedChannels = AppController
								.getInstance()
								.getRequestQueue().getCache().get(Request.Method.GET + ":" + url);
						if (cachedChannels != null) {
							String result;
							try {
								// UTF-8 is always available in Java, so this catch is not reached
								// in practice.
								result = new String(cachedChannels.data, "UTF-8");
								ChannelList response = ChannelParser
										.parseChannels(result);
								adapter.setChannels(response);
								Log.d("ChannelList size cache" + response.getCount(),
										"ChannelList size cache" + response.getCount());
								channelList = response;
								
							} catch (UnsupportedEncodingException eUn) {
								eUn.printStackTrace();
							}
						} else {
							
							// With no cached copy, the list is hidden and the retry layout is
							// shown in its place.
							retryLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						// Hide progress bar
						progressBar.setVisibility(View.GONE);
					}
				});

		// Adding request to request queue for downloading the channels list
		AppController.getInstance().addToRequestQueue(req);

	}

	/**
	 * Gets the adapter.
	 * 
	 * @return the adapter
	 */
	public ChannelListAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Shows update dialog
	 * 
	 * @param updateUrl
	 *            the update url
	 */
	private void showUpdateDialog(final String updateUrl) {
		// The dialog cannot be cancelled, so the user must pick a button. The negative button
		// carries the 'ok' text and opens the URL; the positive one carries 'cancel' and does
		// nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setMessage(
				getResources().getString(R.string.update_dialog_content))
				.setTitle(
						getResources()
								.getString(R.string.update_dialog_title))
				.setCancelable(false)
				.setNegativeButton(
						getResources().getString(
								R.string.update_dialog_ok),
						new OpenUpdateListener(this, updateUrl))
				.setPositiveButton(
						getResources().getString(
								R.string.update_dialog_cancel),
						new CancelUpdateListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

}
