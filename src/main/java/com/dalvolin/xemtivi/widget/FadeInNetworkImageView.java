/*
 * Shows a Volley NetworkImageView's bitmap by fading it in from transparent over 250 ms instead of
 * swapping it in at once.
 */
package com.dalvolin.xemtivi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image view whose bitmap fades in when it arrives.
 */
public class FadeInNetworkImageView extends NetworkImageView {

	/** The fade in time in milliseconds. */
	private static final int FADE_IN_TIME_MS = 250;

	/**
	 * Instantiates a new fade in network image view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public FadeInNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Every bitmap set here, including one served from a cache, goes into a two-layer
		// transition whose first layer is transparent. The view therefore starts empty, and the
		// bitmap reaches full opacity after FADE_IN_TIME_MS.
		TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(Color.TRANSPARENT),
				new BitmapDrawable(getResources(), bitmap) });
		setImageDrawable(transition);
		transition.startTransition(FADE_IN_TIME_MS);
	}
}
