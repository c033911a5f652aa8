/*
 * onCreate sets the AppState fields the screens rely on, with the context and inflater first, then
 * starts GameBoxService. The class also owns the ChatClient, made on first request, and a static
 * listener for the map manager's callbacks.
 */
package com.tortetra.gamebox;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.chat.client.ChatClient;
import com.tortetra.gamebox.api.ApiRequest;
import com.tortetra.gamebox.service.DownloadTask;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.ToastUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The manifest's application class: fills AppState before any screen starts.
 */
public class GameBoxApplication extends Application {

	/** Created by the map screen on first use. */
	public BMapManager mapManager;
	private ChatClient chatClient;

	@Override
	public void onCreate() {
		super.onCreate();
		AppState.application = this;
		AppState.appContext = getApplicationContext();
		AppState.layoutInflater = LayoutInflater.from(AppState.appContext);
		registerActivityLifecycleCallbacks(new ScreenInflater());
		AppState.mainHandler = new Handler(Looper.getMainLooper());
		AppState.serviceMap = new ConcurrentHashMap<String, DownloadTask>();
		// baseUrl must be set here, before any share link or chat connection reads it.
		ApiRequest.baseUrl = getString(R.string.api_url);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width and height are stored once at startup, so they reflect the orientation at launch.
		PrefsUtil.putInt("screen_width", dm.widthPixels);
		PrefsUtil.putInt("screen_height", dm.heightPixels);
		// The service is the reply sink of requests made outside a screen (AppState.messageCallback).
		startService(new Intent(this, GameBoxService.class));
	}

	public synchronized ChatClient getChatClient() {
		// Synchronized, so callers on any thread share one ChatClient and, through it, one
		// SocketEngine and one connection.
		if (chatClient == null) {
			chatClient = new ChatClient();
		}
		return chatClient;
	}

	/**
	 * Told by the map manager about network and key-check errors.
	 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int error) {
			ToastUtil.showToast("网络出错啦！");
		}

		@Override
		public void onGetPermissionState(int error) {
			// Zero means the key check passed; any other code shows a toast.
			if (error != 0) {
				ToastUtil.showToast("地图授权失败");
			}
		}
	}
}
