/*
 * Static settings: the apk path pattern, two shared LayoutParams, share-link builders based on
 * ApiRequest.baseUrl, and mutable strings and flags that can change at run time.
 */
package com.tortetra.gamebox;

import android.view.ViewGroup;

import com.tortetra.gamebox.api.ApiRequest;
import com.tortetra.gamebox.util.FileUtil;

import java.net.URI;

/**
 * Fixed settings of the app.
 */
public final class AppConfig {

	/** String.format(..., packageName, versionCode) gives the path of a downloaded apk. */
	public static final String INFO_APK_FILEPATH_FORMAT = FileUtil.getApkDir() + "%s[%d].apk";

	/**
	 * These are shared instances, so a view that changes them changes them for every other user.
	 */
	public static final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	public static final ViewGroup.LayoutParams fullWidthParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	/** WAP gateway base used when DisplayConfig.settings.isCmwap is on. */
	public static String serverUrl = "http://127.0.0.1";

	public static String channelName = "gamewoo";
	public static String lastAnnouncement = "";
	public static boolean banned = false;

	/** Share links of a game (+ packageName) and a goods item (+ id), on the server of the api_url setting. */
	public static String detailsUrl() {
		return URI.create(ApiRequest.baseUrl).resolve("s/0/").toString();
	}

	public static String giftDetailsUrl() {
		return URI.create(ApiRequest.baseUrl).resolve("s/1/").toString();
	}

	public static String shareSlogan = "我在游戏盒玩游戏赚哦币，好玩的游戏都在这里，快来一起玩吧！";
}
