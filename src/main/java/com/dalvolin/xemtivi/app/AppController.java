package com.dalvolin.xemtivi.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dalvolin.xemtivi.util.BitmapCache;

/**
 * The Class AppController.
 */
public class AppController extends Application {
	
	/** The tag. */
	public static final String TAG = AppController.class.getSimpleName();

	/** The request queue. */
	private RequestQueue requestQueue;
	
	/** The image loader. */
	private ImageLoader imageLoader;

	/** The instance. */
	private static AppController instance;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is set only here, so getInstance returns null until the application's
		// onCreate has run.
		instance = this;
	}

	/**
	 * Gets the single instance of AppController.
	 *
	 * @return single instance of AppController
	 */
	public static synchronized AppController getInstance() {
		return instance;
	}

	/**
	 * Gets the request queue.
	 *
	 * @return the request queue
	 */
	public RequestQueue getRequestQueue() {
		// The queue is created on first use and then shared by every request and by the image
		// loader.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return requestQueue;
	}

	/**
	 * Gets the image loader.
	 *
	 * @return the image loader
	 */
	public ImageLoader getImageLoader() {
		// This call is made only for its side effect: requestQueue must be non-null before the
		// loader is built on it.
		getRequestQueue();

		if (imageLoader == null) {

			imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		}

		return this.imageLoader;
	}

	/**
	 * Adds the to request queue.
	 *
	 * @param req the req
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		// Every request gets the same TAG, so all of them can be cancelled together by that tag.
		req.setTag(TAG);

		getRequestQueue().add(req);
	}
}
