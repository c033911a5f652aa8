/*
 * Runs the find-nearby-players screen. A button tap starts the Baidu location client;
 * MyLocationListener passes each accepted fix to searchNearby, which converts it to Baidu
 * coordinates, stores it in AppState, stops the client, broadcasts it and requests nearby players.
 * handleMessage takes that reply: with at least one player it saves them in the background, opens
 * MapShowActivity with the bean and finishes, otherwise it stops the search animation and shows a
 * failure toast. The paused flag, set by the lifecycle methods, makes the listener drop fixes
 * while the screen is not in front.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.nearby.NearByPlayerInfosBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

public class SearchNearByPersonActivity extends BaseActivity implements Handler.Callback{
	
	ImageView searchImage;
	private Button searchButton;
	private TopView topView;
    
    Animation rotateAnimation;

	LocationClient locationClient;
	private LocationData locationData = null;
	private MyLocationListener locationListener = new MyLocationListener(this);
	/**
	 * Starts false; onPause and onDestroy set it, onResume clears it.
	 */
	boolean paused = false;

	/**
	 * 百度坐标转换后保存位置并请求附近的人
	 */
	static void searchNearby(SearchNearByPersonActivity activity, BDLocation location) {
		//百度坐标转换
		GeoPoint sourcePoint = new GeoPoint((int) (location.getLatitude() * 1e6) , (int) (location.getLongitude() * 1e6));
		// Degrees are scaled above to integer microdegrees, e.g. 39.915 becomes 39915000, with the
		// cast dropping anything past six decimals; the converted point is divided by 1e6 again
		// below.
		GeoPoint endPoint = CoordinateConvert.fromGcjToBaidu(sourcePoint);
		location.setLatitude(endPoint.getLatitudeE6() / 1e6);
		location.setLongitude(endPoint.getLongitudeE6() / 1e6);
		AppState.location = location;
		if (activity.locationClient != null) {
			// Stopping here ends location updates after the first accepted fix.
			activity.locationClient.stop();
		}
		BroadcastUtil.broadcastLocation(location);
		RequestDispatcher.requestNearbyPlayers(activity, NearByPlayerInfosBean.class);
	}
	
	/**
	 * 显示所有的位置上的人
	 */
	@Override
	public boolean handleMessage(Message message){
		try{
			TaskStats stats = (TaskStats) message.obj;
			// A non-zero state or missing stats counts as a failed search; a success for another
			// message type changes nothing and leaves the animation running.
			if (stats != null && stats.state == 0) {
				if(stats.messageType == MessageType.NEARBY_PLAYERS){
					NearByPlayerInfosBean nearPlayers = (NearByPlayerInfosBean) stats.data;
					GameLog.logMessage(String.valueOf(nearPlayers));
					// A null bean or empty person list is handled like a failure; a null person
					// list throws and is only printed by the catch.
					if (nearPlayers != null && nearPlayers.person.size() > 0) {
						// 保存附近的人
						SaveNearbyPlayersTask task = new SaveNearbyPlayersTask(this,nearPlayers);
						// The save runs on its own thread while MapShowActivity opens; the bean
						// goes as the "locations" extra, so it must be Parcelable or Serializable.
						task.execute(new Void[0]);
						Intent intent = new Intent();
						intent.setClass(SearchNearByPersonActivity.this,
								MapShowActivity.class);
						intent.putExtra("locations", nearPlayers);
						startActivity(intent);
						finish();
					}else{
						searchImage.clearAnimation();
						ToastUtil.showToast(getString(R.string.search_fail));
					}
					
				}
			}else{
				searchImage.clearAnimation();
				ToastUtil.showToast(getString(R.string.search_fail));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True marks the message consumed, so the Handler's own handleMessage is not called.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_nearby);
		searchButton = (Button) findViewById(R.id.bt_search);
		topView = (TopView) findViewById(R.id.topview);
		searchImage = (ImageView) findViewById(R.id.img_search);
		
		locationClient = new LocationClient(this);
		locationData = new LocationData();
		// No fix is requested here; locating begins only when SearchStartClickListener calls
		// start.
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setScanSpan(500);
		option.setServiceName("com.baidu.location.service_v2.9");
		locationClient.setLocOption(option);
		
		topView.setActivity(this);
        topView.setTitle(getString(R.string.around_title));
        searchButton.setOnClickListener(new SearchStartClickListener(this));

    	// Loaded once and reused by SearchStartClickListener on each tap.
    	rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_and_scale);  
	}

	@Override
	public void onDestroy() {
		if (locationClient != null){
			locationClient.stop();
		}
		paused = true;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		paused = false;
		super.onResume();
	}

	/**
	 * 定位SDK监听函数
	 */
	static class MyLocationListener implements BDLocationListener {

		final SearchNearByPersonActivity activity;
	
		MyLocationListener(SearchNearByPersonActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes arriving while paused are dropped, and the client keeps running until one is
			// accepted.
			if (location != null && !activity.paused) {
				searchNearby(activity, location);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				searchNearby(activity, poiLocation);
			}
		}
	}
}
