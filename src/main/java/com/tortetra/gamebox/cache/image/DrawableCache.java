/*
 * Process-wide LRU cache of drawables: getInstance returns the one shared instance. The protected
 * constructor allows subclasses, and a subclass reached through the inherited getInstance still
 * gets this same instance.
 */
package com.tortetra.gamebox.cache.image;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * In-memory cache of loaded images, keyed by String.valueOf(url.hashCode()).
 */
public class DrawableCache {

	private static final DrawableCache instance = new DrawableCache();
	/**
	 * LruCache's default sizeOf counts each entry as 1, so 64 means 64 drawables rather than
	 * bytes; the least recently used drawable is evicted first.
	 */
	private final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(64);

	protected DrawableCache() {
	}

	public static DrawableCache getInstance() {
		return instance;
	}

	public Drawable getDrawable(String key) {
		return cache.get(key);
	}

	public void put(String key, Drawable drawable) {
		cache.put(key, drawable);
	}
}
