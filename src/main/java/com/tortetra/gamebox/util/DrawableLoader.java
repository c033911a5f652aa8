/*
 * Loads drawables by id in two steps. It first checks an in-memory map of soft references shared
 * by all loaders, then falls back to a background LoadTask. A hit returns the drawable at once. A
 * miss returns null, and the result arrives later through the callback, via an ImageLoadHandler
 * bound to the calling thread's looper.
 */
package com.tortetra.gamebox.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.tortetra.gamebox.executor.TaskExecutors;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class DrawableLoader {
	/**
	 * Static, so entries outlive any one loader; soft references let the runtime reclaim drawables
	 * under memory pressure.
	 */
	final static HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
	private ExecutorService executor = TaskExecutors.getExecutor();
	Context context;

	public DrawableLoader(Context context) {
		this.context = context;
	}

	private void submitLoad(String id, String source,
        Handler handler) {
		executor.execute(new LoadTask(this, source, id, handler));
	}
	

	public final Drawable loadDrawable(String id, String source, DrawableCallback callback) {
		ImageLoadHandler handler = new ImageLoadHandler(this, callback, id);
		// An entry whose drawable was already reclaimed counts as a miss and is loaded again.
		if(cache.containsKey(id)){
			Drawable drawable = cache.get(id).get();
			if (drawable != null){
				return drawable;
			}else{
				submitLoad(id, source, handler);
			}
		}else{
			submitLoad(id, source, handler);
		}
		return null;
		
	}

}
