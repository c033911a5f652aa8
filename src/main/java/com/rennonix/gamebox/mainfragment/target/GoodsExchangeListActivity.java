/*
 * Shows the exchange records of the item in the "goods" extra: a GoodsExchangePage in the content
 * area and a GoodsBottomBar below it.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Bundle;
import android.view.ViewGroup;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

/**
 * Exchange records of one goods item ("goods"), with the goods' share / collect / exchange bar.
 */
public class GoodsExchangeListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		GoodsBean goods = (GoodsBean) getIntent().getSerializableExtra("goods");

		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.exchange_record));
		topView.setActivity(this);

		// The bar is built before the page because the page takes it, so the records list and the
		// bottom bar share one bar object for the same item.
		GoodsBottomBar bar = new GoodsBottomBar(this, goods);
		GoodsExchangePage page = new GoodsExchangePage(this, goods, bar);
		((ViewGroup) findViewById(R.id.layout_content)).addView(page.getView(), AppConfig.matchParams);
		((ViewGroup) findViewById(R.id.layout_bottom)).addView(bar.getRootView(), AppConfig.fullWidthParams);
	}
}
