package com.mivorio.dev660614.app707491;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps decoded asset images in memory. A miss is decoded off the main thread, and the callback
 * then runs on the main thread.
 */
final class ImageCache {

	private static ImageCache instance;

	private final Context context;
	/**
	 * The capacity of 64 counts entries, not bytes, because LruCache's default sizeOf is 1 per
	 * entry.
	 */
	private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>(64);
	/**
	 * With one thread, misses decode one at a time, in the order asked.
	 */
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageCache(Context context) {
		// This holds the application context, so the singleton keeps no activity alive.
		this.context = context.getApplicationContext();
	}

	static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable for assetPath, or null after starting its decode, which hands
	 * the drawable to callback when done.
	 */
	BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
		final BitmapDrawable cached = drawables.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Two calls for the same uncached path before the first decode ends will both decode it.
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				// A failed decode stores nothing and never calls back, so the view keeps what it
				// showed.
				if (drawable != null) {
					drawables.put(assetPath, drawable);
					// This is posted so that the callback touches views only on the main thread.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		final AssetManager assets = context.getAssets();
		try (InputStream in = assets.open(assetPath)) {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
