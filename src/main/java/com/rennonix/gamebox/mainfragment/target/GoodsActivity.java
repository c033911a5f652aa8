/*
 * Opens the goods list of one shop category, reading the chosen category and the full category
 * list from the intent extras and passing both to a GoodsListPage.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Bundle;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.ShopTypeBean;
import com.tortetra.gamebox.main.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Goods of one shop category ("shoppingMallType"); "shopTypeBeans" are all categories, offered by
 * the page's filter.
 */
public class GoodsActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShopTypeBean type = (ShopTypeBean) getIntent().getSerializableExtra("shoppingMallType");
		ArrayList<ShopTypeBean> types = (ArrayList<ShopTypeBean>) getIntent().getSerializableExtra("shopTypeBeans");
		GoodsListPage page = new GoodsListPage(this, type, types);
		// The top bar belongs to the page, so the filter label is set only once the page exists.
		page.topView.setRightText(getString(R.string.goods_filter));
		setContentView(page.getView());
	}
}
