/*
 * The context, inflater, main handler, application and download map stay null until
 * GameBoxApplication.onCreate sets them; the other fields start at the defaults shown.
 */
package com.tortetra.gamebox;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import com.baidu.location.BDLocation;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.service.DownloadTask;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide state, filled by GameBoxApplication.onCreate.
 */
public final class AppState {

	public static Context appContext;
	public static LayoutInflater layoutInflater;
	public static Handler mainHandler;
	public static GameBoxApplication application;

	/**
	 * PlayerProfileView and ChatActivity read player; sendMessage needs player to be set and
	 * loggedIn to be true.
	 */
	public static PlayerBean player;
	public static boolean loggedIn;

	/** Running game downloads by package name; touched by download threads. */
	public static Map<String, DownloadTask> serviceMap;

	/** Reply sink for requests made outside a screen; null until someone sets it. */
	public static Handler.Callback messageCallback;

	public static BDLocation location;
	public static String sessionToken = "";

	/** Page-view counters (CounterTask/StatsMerger). */
	public static int viewCount;
	public static JSONObject viewCounts;

	public static String announcementText = "";

	/** Preference keys: highest notice id seen, and whether the pop-up of that notice (its id appended) was shown. */
	public static String lastAnnouncementIdKey = "last_notice_id";
	public static String showAnnouncementKey = "show_notice";

	public static String getCurrentTime() {
		// A new SimpleDateFormat on each call, since one instance is not thread-safe; the result
		// is local time to the second.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}
}
