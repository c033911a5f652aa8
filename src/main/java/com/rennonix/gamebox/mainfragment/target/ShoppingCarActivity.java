/*
 * Shopping cart screen: a ShoppingCartFragment in the content area and a CartBottomFragment below
 * it, whose checkout is handled by CheckoutListener and whose select-all button by
 * SelectAllListener. Row context-menu picks arrive in onContextItemSelected, and the exchange
 * reply comes back through handleMessage, which ends the loading dialog.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * 购物车: the goods kept in the shoppingCar table; select rows (or all), see the total, view or
 * delete a row from its context menu, and tap the bottom bar to exchange.
 */
public class ShoppingCarActivity extends BaseActivity implements Handler.Callback {

	ShoppingCartFragment cartFragment;
	boolean allSelected = false;
	/**
	 * The bottom bar's select-all view, found inside the bottom fragment's root after that
	 * fragment is built.
	 */
	View selectAllView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.shoppingcar_title));
		topView.setActivity(this);

		cartFragment = new ShoppingCartFragment(this);
		((ViewGroup) findViewById(R.id.layout_content)).addView(cartFragment.getRootView(), AppConfig.matchParams);
		View bottom = new CartBottomFragment(this, new CheckoutListener(this)).getRootView();
		((ViewGroup) findViewById(R.id.layout_bottom)).addView(bottom, AppConfig.fullWidthParams);
		selectAllView = bottom.findViewById(R.id.bt_select_all);
		selectAllView.setOnClickListener(new SelectAllListener(this));
		cartFragment.getListView().setOnCreateContextMenuListener(new CartContextMenuListener(this));
	}

	/**
	 * Package-visible wrapper, so helpers given this activity can show BaseActivity's loading
	 * dialog.
	 */
	final void showLoadingDialog() {
		showLoading();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The list's first row is its pull-to-refresh header.
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - 1;
		GoodsBean goods = cartFragment.getGoods(position);
		// A null item leaves the menu pick to the default handling.
		if (goods == null) {
			return super.onContextItemSelected(item);
		}
		// Id 2 opens the item's detail screen and id 1 removes the row; any other id still returns
		// true without action.
		if (item.getItemId() == 2) {
			Intent intent = new Intent(this, GoodsDetailActivity.class);
			intent.putExtra("goods", goods);
			startActivity(intent);
		} else if (item.getItemId() == 1) {
			cartFragment.removeGoods(position);
		}
		return true;
	}

	/** The exchange reply of CheckoutListener. */
	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is closed first, so it also closes when the reply failed; a failed reply
		// shows no toast.
		dismissLoading();
		TaskStats stats = (TaskStats) msg.obj;
		if (stats.state == 0 && stats.data != null) {
			ToastUtil.showToast(((ResponseBean) stats.data).msg);
		}
		return true;
	}
}
