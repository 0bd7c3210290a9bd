package com.dalvolin.xemtivi.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The Class BitmapCache.
 */
public final class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * Size of a cached bitmap in kilobytes.
	 */
	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		// Sizes are in kilobytes to match the capacity unit. For example, a 100x100 ARGB_8888
		// bitmap has 400 bytes per row, times 100 rows = 40,000 bytes, and 40,000 / 1024 = 39 KB
		// after integer division.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	/**
	 * Instantiates a new bitmap cache using an eighth of the maximum memory.
	 */
	public BitmapCache() {
		// Capacity is an eighth of the maximum heap, in KB. For example, a 64 MB heap is 65,536
		// KB, and 65,536 / 8 = 8,192 KB.
		this((int) (Runtime.getRuntime().maxMemory() / 1024L) / 8);
	}

	/**
	 * Instantiates a new bitmap cache.
	 *
	 * @param sizeInKiloBytes the size in kilo bytes
	 */
	private BitmapCache(int sizeInKiloBytes) {
		super(sizeInKiloBytes);
	}

	/* (non-Javadoc)
	 * @see com.android.volley.toolbox.ImageLoader.ImageCache#getBitmap(java.lang.String)
	 */
	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	/* (non-Javadoc)
	 * @see com.android.volley.toolbox.ImageLoader.ImageCache#putBitmap(java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
