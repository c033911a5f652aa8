/*
 * Bottom bar of the goods detail screen with share, collect and exchange actions. Its goods bean
 * is shared: GoodsDetailView replaces it through setGoods and writes the chosen count through
 * setSelectCount, and ExchangeSubmitListener reads both when sending an exchange. Clicks start
 * requests through GoodsApi with the bar as receiver, and results come back to onGlobalMessage,
 * which toggles the collected state, dismisses the exchange dialog or stores the share address.
 * Creating the bar also starts the short-URL request.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.loader.api.GoodsApi;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.util.UiHelper;

/**
 * 商品详情底部栏
 */
public final class GoodsBottomBar extends BasePage implements View.OnClickListener  {

	private ViewGroup root;
	private ViewGroup leftLayout, centerLayout, rightLayout;
	private ImageView collectIcon;
	private TextView collectText;
	/**
	 * Package-visible so ExchangeSubmitListener reads the id and selectCount at submit time,
	 * whatever setGoods last set.
	 */
	GoodsBean goods;
	private String shareUrl = "";
	/**
	 * Mirrors the icon and label; a collect click requests the opposite of this value.
	 */
	private boolean collected;
	/**
	 * Created on the first exchange click and reused; it keeps the goods bean it was built with.
	 */
	private ExchangeInfoDialog dialog;

	/**
	 * 构造方法
	 */
	public GoodsBottomBar(Activity activity, GoodsBean bean) {
		this.activity = activity;
		this.goods = bean;
		root = (ViewGroup) AppState.layoutInflater.inflate(R.layout.bottom_goods_detail, null);
		leftLayout = (ViewGroup) root.findViewById(R.id.layout_left);
		centerLayout = (ViewGroup) root.findViewById(R.id.layout_center);
		rightLayout = (ViewGroup) root.findViewById(R.id.layout_right);
		collectIcon = (ImageView) root.findViewById(R.id.img_collection);
		collectText = (TextView) root.findViewById(R.id.bt_collect);
		leftLayout.setOnClickListener(this);
		centerLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		GameBoxApi.getShortUrl(this, String.class, goods.id+"",1);
	}
	
	public final View getRootView() {
		return root;
	}

	public final void setGoods(GoodsBean bean) {
		this.goods = bean;
	}

	public final void setCollected(boolean collected) {
		this.collected = collected;
		if (collected) {
			collectText.setText("已收藏");
			collectIcon.setBackgroundResource(R.drawable.icon_collect_selec);
		} else {
			collectText.setText("收藏");
			collectIcon.setBackgroundResource(R.drawable.icon_collect_normal);
		}
	}
	
	public final void setSelectCount(int count) {
		if (goods != null) {
			goods.selectCount = count;
		}
	}
	
	@Override
	protected final boolean onGlobalMessage(TaskStats stats, int key) {

		// Null stats, a non-zero state or null data skip every branch; the method still returns
		// true.
		if (stats != null && stats.state == 0
				&& stats.data != null) {
			GameLog.logMessage(stats.data.toString());
			
			if (stats.messageType == MessageType.COLLECT_GOODS) {		//收藏/取消收藏
				ResponseBean responseBean = (ResponseBean) stats.data;
				ToastUtil.showToast(responseBean.msg);
				
				// The state flips only on a successful response, so a failed toggle leaves icon
				// and label as they were.
				if (responseBean.result) {
					setCollected(!collected);
				}
				
			} else if (stats.messageType == MessageType.EXCHANGE_GOODS) {	//提交兑换信息
				ResponseBean responseBean = (ResponseBean) stats.data;
				ToastUtil.showToast(responseBean.msg);

				if (responseBean.result) {
					//兑换成功
					if (dialog != null) {
						dialog.dismiss();
					}
					// Starts GameBoxService with the account-info flag set after a successful
					// exchange.
					Intent intent = new Intent();
					intent.setClass(appContext, GameBoxService.class);
					intent.putExtra("com.rennonix.gamewoo.broadcast.getaccountinfo", true);
					appContext.startService(intent);
				}
				
			} else if (stats.messageType == MessageType.SHORT_URL) {	//获取分享地址
				shareUrl = (String) stats.data;
				
				if (shareUrl.toLowerCase().indexOf("http://") < 0 && shareUrl.toLowerCase().indexOf("https://") < 0) {
					shareUrl = "http://" + shareUrl;
				}
			}
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			String title = activity.getString(R.string.share_title);
	        String defaultContent = activity.getString(R.string.share_content_shoppingmall);
            // The saved format, or the default string, is filled with the goods name; the shared
            // text is that, then "#", then the gift details URL plus the id.
            String format = PrefsUtil.getString("share_format_gifts", defaultContent);
			String data = String.format(format, goods.name);
			String url = AppConfig.giftDetailsUrl() + goods.id;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, data + "#" + url);
			activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
	        break;
		case R.id.layout_center:
			// Requests the opposite of the current state; the local state changes only when the
			// response arrives.
			boolean collect = !collected;
			//（收藏/取消）
			GoodsApi.collectGoods(this, ResponseBean.class, activity, goods.id, collect);
			
			break;
		case R.id.layout_right:
			// Without a logged-in player the login screen opens instead of the dialog.
			if (AppState.loggedIn && AppState.player != null) {
	        	//兑换
				if (dialog == null) {
					dialog = new ExchangeInfoDialog(activity, new ExchangeSubmitListener(this), goods);
				}
		        dialog.show();
	        }else {
	        	//打开登录页
	        	UiHelper.openLoginForActivity(activity, false);
	        }
			break;
	
		default:
			break;
		}
	}

}
