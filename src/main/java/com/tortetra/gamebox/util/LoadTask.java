/*
 * Background job that produces the drawable for one id and stores it in the loader's shared cache.
 * It reads from the image directory when a matching file exists, and otherwise downloads when the
 * network is up. Unless something throws, it then posts the drawable, or null, to the handler.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class LoadTask implements Runnable {
	final DrawableLoader loader;
	private final String id;
	private final Handler  handler;
	private final String source;

	public LoadTask(final DrawableLoader loader, final String source,
			final String id, final Handler handler ) {
		this.loader = loader;
		this.source = source;
		this.id = id;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
		Drawable d = null;
		String cachedName="";
		// The cached name replaces the source's extension with ".+". For example, "icons/a.png"
		// becomes "icons/a.+". A source with no dot makes substring throw, which is caught below.
		String baseName = source.substring(0,source.lastIndexOf("."));
		cachedName = baseName + ".+";
		if(FileUtil.imageExists(cachedName)){
			d = Drawable.createFromPath(FileUtil.getImageDir()+cachedName);
			DrawableLoader.cache.put(id, new SoftReference<Drawable>(d));
		} else if(BroadcastUtil.isNetworkAvailable(loader.context) && (FileUtil.downloadImage(id, source)))
		{
			d = Drawable.createFromPath(FileUtil.getImageDir()+cachedName);
			DrawableLoader.cache.put(id, new SoftReference<Drawable>(d));
		}
		// Sent even when neither branch loaded anything; it carries null in that case.
		Message message = handler.obtainMessage(0, d);
		handler.sendMessage(message);
		}
		catch (Exception e) {
			e.printStackTrace();
		} catch (Error  e2) {
			// Errors are caught too, so an out-of-memory failure while decoding ends the task
			// quietly and sends no message.
			e2.printStackTrace();
		}
		
	} 

}
