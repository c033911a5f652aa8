/*
 * Shows nearby players as avatar markers on a Baidu map, next to a non-refreshing list of the same
 * players. The player data arrives as a NearByPlayerInfosBean in the "locations" intent extra;
 * without it the activity finishes at once. Each marker is an inflated avatar layout rendered to a
 * bitmap. The user's own position is added last as a plain item. MyOverlay turns a tapped item
 * index back into a player and shows a popup. handleMessage adds markers for newly reported
 * players whose account is not in the original list.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.chat.view.ChatListAdapter;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.GameBoxApplication;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.PlayerListBean;
import com.tortetra.gamebox.bean.nearby.NearByPlayerInfosBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.util.DrawableLoader;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

public class MapShowActivity extends BaseActivity implements Handler.Callback
{
	// 视图
	private TopView topView;
	/**
	 * Loads avatar images into the marker layouts before they are captured as bitmaps.
	 */
	private DrawableLoader imageLoader;
	// 地图View
	MapView mapView = null;
	// 百度地图逻辑部分管理
	private MapController mapController = null;
	// overlay管理类
	private MyOverlay overlay = null;
	// 弹出泡泡
	PopupOverlay popupOverlay = null;
	TextView popupText = null;
	private View popupView = null;
	View popupContainer = null;
	// 地图定位中心
	private GeoPoint centerPoint;
	/**
	 * Fallback centre, used only when AppState.location is null; the address stays empty in that
	 * case.
	 */
	double defaultLongitude = 116.402096;
	double defaultLatitude = 39.942057;
	private String defaultAddress = "";
	
	// 附近玩家信息
	NearByPlayerInfosBean nearbyInfos;
	// 当前被点击的玩家
	PlayerBean selectedPlayer;
	
	// 选项卡
	RadioButton mapTab, listTab;
	// 文字颜色
	ColorStateList normalTextColor, selectedTextColor;
	// 用于放置 列表
	RelativeLayout tabContent;
	// 列表View
	private PullToRefreshView listPopup;
	// 列表适配器
	ChatListAdapter listAdapter;
	
	/**
	 * Shared by the list view; it is created together with the activity, before onCreate runs.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MapItemClickListener(this);
	
	/**
	 * 显示列表
	 */
	final void initListView()
	{
		// The null check makes the list get built once; later calls do nothing.
		if (listAdapter == null)
		{
			listAdapter = new ChatListAdapter(this, null, tabContent);
			
			// Refresh and load-more are turned off, so the list only ever shows the players passed
			// in through the intent.
			listPopup = new PullToRefreshView(null, itemClickListener, listAdapter);
			
			listAdapter.setListView(listPopup.getListView());
			listPopup.setRefreshEnabled(false);
			listPopup.setLoadMoreEnabled(false);
			
			tabContent.addView(listPopup.getView());
			
			listPopup.refresh();
			
			// The list rows come from the same nearbyInfos.person list that the markers were built
			// from.
			listPopup.setData(PlayerListBean.getListViewAdapterBeans(nearbyInfos.person));
			
			listPopup.setRefreshEnabled(false);
		}
	}
	
	private void addPlayerMarker(PlayerBean player)
	{
		// Players with a missing or empty account number get no marker, which keeps the marker
		// count in step with the index counting in MyOverlay.onTap.
		if (player == null || player.accountNum == null || "".equals(player.accountNum))
			return;
		
		// Converts degrees to the integer microdegrees GeoPoint expects, with y as latitude and x
		// as longitude; 39.942057 becomes 39942057, and the cast truncates any further digits.
		GeoPoint p = new GeoPoint((int) (player.y * 1e6), (int) (player.x * 1e6));
		
		OverlayItem item = new OverlayItem(p, player.nickName, "");
		
		View playerView = this.getLayoutInflater().inflate(R.layout.layout_location, null);
		
		final ImageView img_avatar = (ImageView) playerView.findViewById(R.id.img_icon);
		final ImageView img_sex = ((ImageView) playerView.findViewById(R.id.img_gender));
		
		if (player.sexy)
		{
			img_sex.setBackgroundResource(R.drawable.location_male);
			ImageUtils.displayAvatar(img_avatar, player.logo, "accountIcon/", imageLoader, R.drawable.default_male);
		}
		else
		{
			img_sex.setBackgroundResource(R.drawable.location_female);
			ImageUtils.displayAvatar(img_avatar, player.logo, "accountIcon/", imageLoader, R.drawable.default_female);
		}
		// The whole inflated avatar layout is rendered to a bitmap that serves as this item's
		// marker image.
		Bitmap bitmap = ImageUtils.captureView(playerView);
		
		// If the capture gives no bitmap, the marker drawable is set to null.
		Drawable drawable = bitmap != null ? new BitmapDrawable(bitmap) : null;
		
		item.setMarker(drawable);
		
		// 添加标注
		overlay.addItem(item);
	}
	
	/**
	 * 两个选项卡恢复为普通文字颜色
	 */
	static void resetTabTextColor(MapShowActivity activity)
	{
		activity.mapTab.setTextColor(activity.normalTextColor);
		activity.listTab.setTextColor(activity.normalTextColor);
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		try
		{
			TaskStats stats = (TaskStats) msg.obj;
			
			// Only messages carrying a TaskStats with state 0 are processed; everything else is
			// consumed with no effect.
			if (stats == null) 
				return true;
			
			if (stats.state != 0) 
				return true;
			
			if (stats.messageType == MessageType.NEARBY_PLAYERS)
			{
				final NearByPlayerInfosBean nearbyPlayers = (NearByPlayerInfosBean) stats.data;
				
				GameLog.logMessage(String.valueOf(nearbyPlayers));
				
				// An empty or missing player list means no markers change and the map is not
				// refreshed.
				if (nearbyPlayers == null || nearbyPlayers.person.size() <= 0) 
					return true;
				
				boolean newFind = true;// 是否找到新的人
				for (PlayerBean play : nearbyPlayers.person)
				{
					// An entry without an account number is skipped; the players after it are
					// still checked.
					if (play == null || play.accountNum == null || "".equals(play.accountNum))
						continue;
					
					newFind = true;
					// The new player is compared against the list received in the intent; players
					// added here are not appended to it.
					for (PlayerBean player : nearbyInfos.person)
					{
						if (player != null && player.accountNum != null && player.accountNum.equals(play.accountNum))
						{
							newFind = false;
							break;
						}
					}
					
					if (!newFind) 
						continue;
					else 
						addPlayerMarker(play);
				}
				
				// 刷新地图
				if (mapView != null)
					mapView.refresh();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return true;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		imageLoader = new DrawableLoader(this);
		
		Bundle bundle = this.getIntent().getExtras();
		// Without the "locations" extra, nearbyInfos stays null and the check below closes the
		// activity.
		if (bundle != null && bundle.containsKey("locations"))
			nearbyInfos = (NearByPlayerInfosBean) bundle.get("locations");
		
		if (nearbyInfos == null || nearbyInfos.person == null)
		{
			ToastUtil.showToast(this.getString(R.string.error_get_data_fail));
			this.finish();
			return;
		}
		
		GameBoxApplication app = (GameBoxApplication) this.getApplication();
		// One map manager is kept on the application object and created only if none exists yet.
		// It is set up before setContentView inflates the MapView.
		if (app.mapManager == null)
		{
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new GameBoxApplication.MyGeneralListener());
		}
		
		setContentView(R.layout.map);
		
		/* 界面初始化 */
		topView = (TopView) findViewById(R.id.topview);
		topView.setActivity(this);
		topView.setTitle(this.getString(R.string.around_title));
		
		// 地图初始化
		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		// 是否开启 enableClick 地图可以点击
		mapController.enableClick(true);
		// 设置地图zoom级别
		mapController.setZoom(16.0F);
		// 显示内置缩放控件
		mapView.setBuiltInZoomControls(true);
		
		// 构建地图中心坐标
		if (AppState.location != null)
		{
			defaultLatitude = AppState.location.getLatitude();
			defaultLongitude = AppState.location.getLongitude();
			defaultAddress = AppState.location.getAddrStr();
		}
		// The centre uses the same microdegree conversion; the fallback 39.942057, 116.402096
		// becomes (39942057, 116402096).
		centerPoint = new GeoPoint((int) (defaultLatitude * 1e6), (int) (defaultLongitude * 1e6));
		
		// 添加Overlay
		overlay = new MyOverlay(this, this.getResources().getDrawable(R.drawable.icon_marka), mapView);
		// Player markers are added in nearbyInfos.person order and the user's own item goes last.
		// onTap maps an item index back to the player in nearbyInfos.person that got that marker.
		mapView.getOverlays().add(overlay);
		mapView.refresh();
		
		// 弹出显示页面
		popupView = this.getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupContainer = popupView.findViewById(R.id.popinfo);
		popupText = (TextView) popupView.findViewById(R.id.textcache);
		// 创建PopupOverlay
		MapPopupClickListener popListener = new MapPopupClickListener(this); // 点击监听类
		// Taps on the popup go to MapPopupClickListener, which gets the activity and so can reach
		// selectedPlayer.
		popupOverlay = new PopupOverlay(mapView, popListener);

		// 增加其他玩家确定位置
		for (PlayerBean player : nearbyInfos.person)
		{
			addPlayerMarker(player);
			mapView.refresh();
		}
		
		// 刷新地图
		mapView.refresh();
		
		// 添加用户自身地图标注
		OverlayItem item = new OverlayItem(centerPoint, defaultAddress, "");
		overlay.addItem(item);
		mapView.refresh();
		
		// 设置地图中心
		mapController.setCenter(centerPoint);
		
		// 选项卡
		mapTab = (RadioButton) findViewById(R.id.rb_map);
		listTab = (RadioButton) findViewById(R.id.rb_list);
		
		// 用于放置 列表
		tabContent = (RelativeLayout) findViewById(R.id.layout_tab_content);
		
		// 初始化2种状态下 文字的颜色
		normalTextColor = getResources().getColorStateList(R.color.tab_text_normal);
		selectedTextColor = getResources().getColorStateList(R.color.tab_text_selected);
		
		// 注册-监听item点击事件
		mapTab.setOnClickListener(new TabClickListener(this, 0));
		listTab.setOnClickListener(new TabClickListener(this, 1));
		
		// 初始选中列表选项卡
		listTab.setTextColor(selectedTextColor);
		
		// 初始化 和显示列表
		initListView();
	}
	
	
	@Override
	public void onDestroy()
	{
		/*
		 * 释放地图View
		 */
		if (mapView != null)
			mapView.destroy();

		super.onDestroy();
	}
	
	
	@Override
	public void onPause()
	{
		/*
		 * 保存地图View当前的状态
		 */
		mapView.onPause();

		super.onPause();
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		// 恢复View的状态
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	
	
	@Override
	public void onResume()
	{
		/*
		 * 恢复地图View
		 */
		mapView.onResume();
		
		super.onResume();
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The map's state is written after the activity's own state into the same bundle.
		mapView.onSaveInstanceState(outState);
	}
	
	/**
	 * Item overlay that holds the activity so a tap can reach its player list and popup fields.
	 */
	static class MyOverlay extends ItemizedOverlay
	{
		final MapShowActivity activity;
	
		MyOverlay(MapShowActivity mapshowactivity, Drawable defaultMarker, MapView mapView)
		{
			super(defaultMarker, mapView);
			activity = mapshowactivity;
		}
	
		@Override
		public boolean onTap(int index)
		{
			// The index counts only the players that got a marker (those with an account number). The
			// user's own item, added after them, leaves selectedPlayer unchanged.
			int marker = 0;
			// The loop keeps going after a match; marker++ counts only players with an account, so
			// index 2 selects the third such player.
			for (PlayerBean player : activity.nearbyInfos.person)
				if (player != null && player.accountNum != null && !"".equals(player.accountNum) && marker++ == index)
					// 选中
					activity.selectedPlayer = player;
		
			OverlayItem item = getItem(index);
		
			activity.popupText.setText(getItem(index).getTitle());
		
			Bitmap[] bitMaps =
			{ ImageUtils.captureView(activity.popupContainer) };
		
			// The popup shows the captured bubble, with the item's title, 50 units off the item's
			// point.
			activity.popupOverlay.showPopup(bitMaps, item.getPoint(), 50);
		
			return true;
		}
	
		@Override
		public boolean onTap(GeoPoint point, MapView mapView)
		{
			// Tapping elsewhere on the map closes any open popup.
			if (activity.popupOverlay != null)
			{
				activity.popupOverlay.hidePop();
			}
		
			// Returning false leaves the map tap unconsumed.
			return false;
		}
	}
}
