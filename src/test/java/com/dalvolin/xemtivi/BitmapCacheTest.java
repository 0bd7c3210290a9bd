/*
 * Checks that BitmapCache returns the very bitmap stored under a url and measures its contents in
 * kilobytes.
 */
package com.dalvolin.xemtivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.dalvolin.xemtivi.util.BitmapCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

	@Test
	public void keepsBitmapsByUrlAndCountsKilobytes() {
		BitmapCache cache = new BitmapCache();
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		cache.putBitmap("http://127.0.0.1/logo.png", bitmap);
		assertSame(bitmap, cache.getBitmap("http://127.0.0.1/logo.png"));
		// A 100×100 ARGB_8888 bitmap takes 40,000 bytes, and 40,000 / 1024 is 39 after integer
		// division.
		assertEquals(39, cache.size());
	}
}
