/*
 * Shows the cart stored in the local database and keeps the total of the selected goods. The goods
 * list read at construction is the source of the rows, so a row's position is also its index in
 * goods. removeGoods deletes from the database first, then rebuilds all rows from goods. Selection
 * lives in the adapter, and both updateTotal and getSelectedGoods read it from there.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamebox.mainfragment.adapter.ShoppingCartAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsListBean;
import com.tortetra.gamebox.bean.ListViewAdapterData;
import com.tortetra.gamebox.db.ShoppingCarDBHelper;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.PullToRefreshListView;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingCartFragment extends BasePage {

	private ViewGroup rootView;
	private LinearLayout container;
	
	ShoppingCartAdapter cartAdapter;
	private PullToRefreshView listHelper;
	private ShoppingCarDBHelper cartData;
	
	private ArrayList<GoodsBean> goods = new ArrayList();
	private int totalScore = 0;				//选中商品的总值
	private TextView totalView, ownScoreView;
	
	private AdapterView.OnItemClickListener itemClickListener = new CartItemClickListener(this);

	public ShoppingCartFragment(Activity activity) {
		this.activity = activity;
		
		cartData = new ShoppingCarDBHelper();
		goods.addAll(cartData.queryShoppingCarGoods());
		rootView = (ViewGroup) AppState.layoutInflater.inflate(R.layout.fragment_main, null);
		container = (LinearLayout) rootView.findViewById(R.id.layout_container);
		
		cartAdapter = new ShoppingCartAdapter(this);
		// No refresh listener is passed, and both refresh and load-more are turned off, because
		// the rows come only from the local database.
		listHelper = new PullToRefreshView(null, itemClickListener, cartAdapter);
		cartAdapter.setListView(listHelper.getListView());
		container.addView(listHelper.getContentView());
		listHelper.setLoadMoreEnabled(false);
		listHelper.setRefreshEnabled(false);
		listHelper.addData(GoodsListBean.getListViewAdapterBeans(goods));
		listHelper.setLoadMoreEnabled(false);
		
		View paddingView = new View(activity);
		paddingView.setBackgroundResource(R.color.vifrification);
		// This 50dp blank view is added as a footer after the total footer.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BroadcastUtil
				.dipToPx(50.0F));
		paddingView.setLayoutParams(layoutParams);

		// The local totalView is the whole inflated footer; the field of the same name keeps only
		// its score TextView.
		View totalView = AppState.layoutInflater.inflate(R.layout.shoppingcar_foot, null);
		
		this.totalView = ((TextView) totalView.findViewById(R.id.txt_score));
		this.ownScoreView = ((TextView) totalView.findViewById(R.id.txt_score_own));
		
		// Without a logged-in player, the own-score view keeps its layout text.
		if (AppState.loggedIn && AppState.player != null) {
			ownScoreView.setText(AppState.player.score + "");
		}
		
		listHelper.getListView().addFooterView(totalView);
		listHelper.getListView().addFooterView(paddingView);
		listHelper.getListView().setOnItemLongClickListener(new CartItemLongClickListener(this));
		
		updateTotal();
	}
	
	/**
	 * Out-of-range positions, such as -1 or goods.size(), return null rather than throwing.
	 */
	public final GoodsBean getGoods(int position) {
		if (position >= 0 && position < goods.size()) {
			return goods.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Builds a new list from the adapter's selected rows, so changing the returned list leaves the
	 * selection as it is.
	 */
	public final List<GoodsBean> getSelectedGoods() {
		List<GoodsBean> selectedGoods = new ArrayList();

		for (ListViewAdapterData.ListViewAdapterBean listViewAdapterBean : cartAdapter.getSelectedItems()) {

			selectedGoods.add((GoodsBean) listViewAdapterBean.mOriginalObj);
		}

		return selectedGoods;
	}

	public final void setAllSelected(boolean isAllSelected) {
		if (isAllSelected) {
			cartAdapter.selectAll();
		} else {
			cartAdapter.deselectAll();
		}
		updateTotal();
		cartAdapter.notifyDataSetChanged();
	}
	
	public final PullToRefreshListView getListView() {
		return listHelper.getListView();
	}
	
	/**
	 * position must be a valid index into goods, since goods.get runs before any check. If the
	 * database removal returns false, nothing changes.
	 */
	public final void removeGoods(int position) {
		if (cartData.removeGoods(goods.get(position))) {
			goods.remove(position);
			// All rows are cleared and rebuilt from goods, so row positions stay aligned with
			// goods indices after the removal.
			cartAdapter.clearData();
			listHelper.addData(GoodsListBean.getListViewAdapterBeans(goods));
			listHelper.setLoadMoreEnabled(false);
			updateTotal();
			cartAdapter.notifyDataSetChanged();
		}
	}

	public final View getRootView() {
		return rootView;
	}

	public final void updateTotal() {
		// Sums selectCount times score over the selected rows. For example, 2 of a 100-point item
		// plus 1 of a 50-point item give 250; with no selection the total shows 0.
		totalScore = 0;

		for (ListViewAdapterData.ListViewAdapterBean listViewAdapterBean : cartAdapter.getSelectedItems()) {
			GoodsBean goods = (GoodsBean) listViewAdapterBean.mOriginalObj;
			totalScore += goods.selectCount * goods.score;
		}
		
		totalView.setText(totalScore + "");
	}

}
