package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Loads pictures from the network into views with Volley, keeping the last ones in memory.
 */
public class ImageUtil {
	private static ImageLoader imageLoader;

	public static void initImageUtil(Context context) {
		imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/** Must run on the main thread; a failed load leaves the view as it is. */
	public static void display(String url, ImageView imageView) {
		imageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0));
	}
}
