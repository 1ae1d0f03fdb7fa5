/*
 * Fills image views with pictures from files. DisplayImage first records which path each view now
 * waits for. A cached bitmap is shown at once; otherwise the view shows the stub and a decode is
 * queued on a pool of three threads. A finished decode goes into the cache and is posted to the
 * main looper, and it is set only if the view still waits for that same path.
 */
package com.lazy.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.me.btech.livewallpaper.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from files in list rows: each is decoded small on a worker thread and kept in
 * memory, and the stub image stands in until it is ready.
 */
public class ImageLoader {

	// Pictures are decoded to at least this many pixels on each side, no larger than needed.
	private static final int REQUIRED_SIZE = 70;
	/**
	 * Keyed by file path. Worker threads write it and the UI thread reads it, so it is
	 * synchronized.
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The path each view waits for, so a reused row never shows the picture of an older one.
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executorService;
	/**
	 * Bound to the main looper, so the setImageBitmap call posted from a worker runs on the UI
	 * thread.
	 */
	private Handler handler;

	public ImageLoader(Context context) {
		executorService = Executors.newFixedThreadPool(3);
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String path, final ImageView imageView) {
		// Recorded before the cache check, so a decode still running for this view's earlier path
		// is ignored when it finishes.
		imageViews.put(imageView, path);
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.stub);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = decodeFile(path);
				// A file that can't be decoded leaves the stub showing and caches nothing, so the
				// next call for it tries again.
				if (bmp == null) {
					return;
				}
				cache.put(path, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap decodeFile(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// The first pass reads only the picture's width and height and allocates no pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int scale = 1;
		// Example for 1000x600: 500 and 300 pass, so scale is 2; 250 and 150 pass, so 4; 125 and
		// 75 pass, so 8; then 62 fails. The picture is decoded at 125x75. If the bounds can't be
		// read, outWidth is -1, the loop never runs and scale stays 1.
		while (bounds.outWidth / scale / 2 >= REQUIRED_SIZE && bounds.outHeight / scale / 2 >= REQUIRED_SIZE) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}
}
