/*
 * Posts and cancels the app's custom-layout notifications through a NotificationManager fetched on
 * first use. The three untagged show methods all use the fixed id 300, so each replaces the last,
 * and cancelDefault removes it. Tagged notifications get their own ids, handed out by incrementing
 * baseId from 400 and remembered in idMap. A tag therefore keeps the same id across repeated posts
 * until cancelByTag drops it.
 */
package com.tortetra.gamebox.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public final class NotificationHelper {
	private static NotificationManager manager;
	/**
	 * Last id given to a tag, so the first tag gets 401; it is public and can be changed from
	 * outside.
	 */
	public static int baseId = 400;
	/**
	 * Maps each tag to its notification id; only cancelByTag removes entries.
	 */
	private static HashMap<String, Integer> idMap = new HashMap<String, Integer>();
	public static void cancelDefault() {
		 getManager().cancel(300);
	}
	public static void cancelUpdateNotification() {
		cancelDefault();
	}
	/**
	 * A null, empty or unknown tag falls back to cancelling baseId, which is the newest tag's id,
	 * or 400 before any tag exists.
	 */
	public static void cancelByTag(String tag){
		int id =baseId;
		if(tag != null && !"".equals(tag) && idMap.containsKey(tag))
			 id = idMap.get(tag);
		 getManager().cancel(id);
		 idMap.remove(tag);
	}
	/**
	 * The tapped notification opens the given intent. With request code 0 and FLAG_UPDATE_CURRENT,
	 * a later call with an equal intent overwrites the extras of the earlier pending intent.
	 */
	public static void showNotification(String s, String msg, Intent intent) {
		RemoteViews rmtViews = null;
		PendingIntent contentIntent = null;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.app, s, when);
		rmtViews = new RemoteViews(AppState.appContext.getPackageName(),
				R.layout.notification);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		rmtViews.setTextViewText(R.id.txt_title, s);
		rmtViews.setTextViewText(R.id.txt_content, msg);
    	notification.contentView =rmtViews;
    	contentIntent = PendingIntent.getActivity(AppState.appContext, 0,
        		intent,PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		getManager().notify(300, notification);
	}
	/**
	 * Same as showNotification, but it builds an explicit intent for the given class.
	 */
	public static void showNotificationForClass(String s, String msg, Class<? extends Object> clazz) {
		RemoteViews rmtViews = null;
		PendingIntent contentIntent = null;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.app, s, when);
		rmtViews = new RemoteViews(AppState.appContext.getPackageName(),
				R.layout.notification);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		rmtViews.setTextViewText(R.id.txt_title, s);
		rmtViews.setTextViewText(R.id.txt_content, msg);
    	notification.contentView =rmtViews;
    	Intent it = new Intent(AppState.appContext,clazz);
    	contentIntent = PendingIntent.getActivity(AppState.appContext, 0,
        		it,PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		getManager().notify(300, notification);
	}
	/**
	 * Also sets the lights flag and adds one string extra under key; flags are combined with |=
	 * here instead of being assigned.
	 */
	public static void showNotificationWithExtra(String s, String msg,  Class<? extends Object> clazz, String key, String value) {
		RemoteViews rmtViews = null;
		PendingIntent contentIntent = null;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.app, s, when);
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		rmtViews = new RemoteViews(AppState.appContext.getPackageName(),
				R.layout.notification);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		rmtViews.setTextViewText(R.id.txt_title, s);
		rmtViews.setTextViewText(R.id.txt_content, msg);
		notification.contentView = rmtViews;
		final Intent it = new Intent(AppState.appContext, clazz);
		it.putExtra(key, value);
		contentIntent = PendingIntent.getActivity(AppState.appContext, 0, it,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		getManager().notify(300, notification);
	}
	
	/**
	 * Cancels every tagged id but keeps idMap intact, so a later post for a tag reuses its old id.
	 */
	public static void cancelAllTagged() {
		try {
			final Iterator<Entry<String,Integer>> it = idMap.entrySet().iterator();
			while(it.hasNext()){
				final Entry<String,Integer> entry = it.next();
				entry.getKey();
				final int id = entry.getValue();
				getManager().cancel(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Like showNotificationWithExtra, but with the default sound and a per-tag id, so several
	 * tagged notifications can be shown at once.
	 */
	public static void showTaggedNotification(String s, String msg,  Class<? extends Object> clazz, String key, String tag) {
		RemoteViews rmtViews = null;
		PendingIntent contentIntent = null;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.app, s, when);
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		rmtViews = new RemoteViews(AppState.appContext.getPackageName(),
				R.layout.notification);
		notification.defaults=Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		rmtViews.setTextViewText(R.id.txt_title, s);
		rmtViews.setTextViewText(R.id.txt_content, msg);
		notification.contentView = rmtViews;
		final Intent it = new Intent(AppState.appContext, clazz);
		it.putExtra(key, tag);
		// A new tag takes the next id, e.g. 401 for the first and 402 for the second. A tag seen
		// before reuses its id and replaces its own notification.
		int id = baseId;
		if(idMap.containsKey(tag))
			id = idMap.get(tag);
		else{
			id = ++baseId;
			idMap.put(tag, baseId);
		}
		// Each tag's id is its request code, so each notification keeps its own extra.
		contentIntent = PendingIntent.getActivity(AppState.appContext, id, it,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		getManager().notify(id, notification);
		
	}
	
	/**
	 * Fetched once and cached; AppState.appContext must be set before the first call.
	 */
	private static NotificationManager getManager() {
		if (manager == null) {
			manager = (NotificationManager) AppState.appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		}
		return manager;
	}
	
}
