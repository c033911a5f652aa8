/*
 * Builds the whole screen in onCreate: the top bar from the item, then the bottom bar, then the
 * detail view that is given that bar, and finally the Weibo share setup.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Bundle;
import android.view.ViewGroup;

import com.rennonix.gamewoo.R;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

/**
 * Detail of one goods item ("goods"): photos, count, price and text, with the share / collect /
 * exchange bar. The top bar's right button opens the item's exchange records.
 */
public class GoodsDetailActivity extends BaseActivity {

	/**
	 * The item read from the "goods" extra; it must be present, since its name titles the top bar
	 * at once.
	 */
	GoodsBean goods;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		goods = (GoodsBean) getIntent().getSerializableExtra("goods");

		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(goods.name);
		topView.setActivity(this);
		topView.setRightText(getString(R.string.goods_record_button));
		topView.showRightButton();
		topView.getRightButton().setOnClickListener(new ExchangeClickListener(this));

		// The bar is built first because the detail view is given it; the two are then added to
		// different containers.
		GoodsBottomBar bar = new GoodsBottomBar(this, goods);
		GoodsDetailView detailView = new GoodsDetailView(this, goods, bar);
		((ViewGroup) findViewById(R.id.layout_content)).addView(detailView.getRootView(), AppConfig.matchParams);
		((ViewGroup) findViewById(R.id.layout_bottom)).addView(bar.getRootView(), AppConfig.fullWidthParams);

		IWeiboShareAPI weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// When the Weibo app is missing, ShareCallback is registered as the share API's download
		// listener.
		if (!weiboApi.isWeiboAppInstalled()) {
			weiboApi.registerWeiboDownloadListener(new ShareCallback(this));
		}
	}
}
