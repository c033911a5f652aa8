/*
 * Shows the player's collected goods in a paged pull-to-refresh list. The constructor builds the
 * list and asks for page 1 at once. Replies come back through the BasePage message hooks, and
 * handleResponse hands each page's goods to a GoodsListLoadTask that fills the adapter. page and
 * noMoreData are shared with the refresh and load-more listeners.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsListBean;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.loader.api.RequestHelper;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.view.NoDataView;

import java.util.ArrayList;

public final class CollectionFragment extends BasePage {

	private View rootView;
	private LinearLayout container;

	
	/**
	 * These listeners only keep a reference to this page, so they can be made in field
	 * initializers, before the adapter and list they act on exist.
	 */
	private View.OnClickListener clickListener = new EmptyClickListener(this);
	private OnLoadMoreListener adapterListener = new GoodsLoadMoreListener(this);
	private OnRefreshListener refreshListener = new GoodsRefreshListener(this);

	int page = 1;
	/**
	 * Set by GoodsListLoadTask when a page holds fewer than 10 goods. Only a refresh clears it.
	 */
	boolean noMoreData = false;

	GoodsRowAdapter goodsAdapter;
	PullToRefreshView listHelper;

	public CollectionFragment(Activity activity) {
		this.activity = activity;
		rootView = AppState.layoutInflater.inflate(R.layout.fragment_main, null);
		container = (LinearLayout) rootView.findViewById(R.id.layout_container);
		
		NoDataView noDataView = new NoDataView(activity);
		noDataView.setHintText("亲没有收藏商品,赶快去逛逛吧！");
		noDataView.setHintImage(R.drawable.img_nocollection);

		goodsAdapter = new GoodsRowAdapter(activity, adapterListener, clickListener);
		listHelper = new PullToRefreshView(refreshListener, goodsAdapter, noDataView);
		goodsAdapter.setListView((ListView) listHelper.getListView());
		listHelper.setLoadMoreEnabled(true);
		container.addView(listHelper.getContentView());
		showLoading();
		loadGoods(1);
		listHelper.getListView().setSelector(AppState.appContext.getResources().getDrawable(R.color.vifrification));
	}

	/**
	 * type is passed on unchanged together with the current page; the constructor uses 1 for the
	 * first load.
	 */
	final void loadGoods(int type) {
		RequestHelper.loadCollectedGoods(CollectionFragment.this, GoodsListBean.class, activity, page, type);
	}

	@SuppressWarnings("unchecked")
	private void handleResponse(TaskStats result, boolean isClearAll) {
		resetPage();
		if (result == null) {
			return;
		} else {
			// Only a successful reply (state 0) that carries data is used; any other reply leaves
			// the list as it is.
			if (result.state == 0 && result.data != null) {
				GameLog.logMessage(result.data.toString());
				try {
					GoodsListBean data = (GoodsListBean) result.data;
					ArrayList<GoodsBean> goods = data.goods;

					GoodsListLoadTask task = new GoodsListLoadTask(this, goods, isClearAll);
					task.execute();

				} catch (NullPointerException e) {
					// A NullPointerException while building or starting the task is logged, and
					// the list is redrawn with its current rows.
					e.printStackTrace();
					goodsAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	public final View getRootView() {
		return rootView;
	}

	@Override
	protected final boolean onClientMessage(TaskStats msg, int type) {
		// A client message replaces the rows (isClearAll true), then stops both the refresh
		// indicator and the load-more indicator.
		handleResponse(msg, true);
		listHelper.getListView().refreshComplete();
		listHelper.getListView().stopLoadMore();
		return true;
	}

	@Override
	protected final boolean onServerMessage(TaskStats msg, int type) {
		// A server message appends without clearing and leaves the indicators as they are.
		handleResponse(msg, false);
		return true;
	}

	@Override
	protected final boolean onGlobalMessage(TaskStats msg, int type) {
		return false;
	}
}
