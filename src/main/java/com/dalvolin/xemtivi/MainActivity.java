/*
 * Hosts the channel list fragment in the container slot and turns every edit of the search field
 * into a filter call on that fragment's adapter. onCreate has to run first. It sets the shared
 * font, inflates the layout, adds the fragment only on a fresh start, and then registers the
 * activity as the field's TextWatcher.
 */
package com.dalvolin.xemtivi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dalvolin.xemtivi.fragment.ChannelListFragment;

/**
 * The launcher activity: a search field above the channel list.
 */
public class MainActivity extends SherlockFragmentActivity implements TextWatcher {

	/** The font of the channel titles. */
	public static Typeface customFont;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customFont = Typeface.SANS_SERIF;
		setContentView(R.layout.activity_main);
		// The fragment manager restores the fragment itself after a configuration change
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new ChannelListFragment()).commit();
		}
		((EditText) findViewById(R.id.et_search)).addTextChangedListener(this);
	}

	/**
	 * Filters the channel list by the typed text.
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// The fragment is looked up on each keystroke instead of being kept in a field, so after a
		// configuration change the filter reaches the fragment the manager restored, not the one
		// created before it.
		ChannelListFragment fragment = (ChannelListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.container);
		fragment.getAdapter().filter(text.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable text) {
	}
}
