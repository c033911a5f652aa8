/*
 * Lists the player's exchange orders in a paged pull-to-refresh list. For type 1 it also shows a
 * count line above the list. The constructor fires the first page request and, only for type 1, a
 * separate count request. Both replies pass through handleResponse: an EXCHANGE_COUNT reply
 * becomes the count, and any other reply's goods go to an ExchangeLoadTask. page and endReached
 * are shared with the refresh and load-more listeners.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamebox.mainfragment.adapter.ScoreHistoryAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsListBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.loader.api.RequestHelper;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.view.NoDataView;

import java.util.ArrayList;

/**
 * 兑换页
 *
 */
public final class ExchangeFragment extends BasePage {

	private View rootView;
	private ViewGroup countLayout;
	private TextView countView;
	
	private OnLoadMoreListener loadMoreListener = new ExchangeLoadMoreListener(this);
	private OnRefreshListener refreshListener = new ExchangeRefreshListener(this);

	int page = 1;
	/**
	 * ExchangeLoadTask sets this when a page holds fewer than 10 orders; ExchangeRefreshListener
	 * clears it.
	 */
	boolean endReached = false;

	ScoreHistoryAdapter exchangeAdapter;
	PullToRefreshView listHelper;
	
	private int type = 1;
	/**
	 * Sent with both the order request and the count request; it is 1 when type is 1 and 0
	 * otherwise.
	 */
	private int countMode = 0;

	public ExchangeFragment(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
		rootView = AppState.layoutInflater.inflate(R.layout.goods_exchange, null);
		countLayout = (ViewGroup) rootView.findViewById(R.id.layout_count);
		LinearLayout container = (LinearLayout) rootView.findViewById(R.id.layout_container);
		
		NoDataView noDataView = new NoDataView(activity);
		noDataView.setHintText("没有相关订单,赶紧去兑换吧！");
		noDataView.setHintImage(R.drawable.img_nodata);
		countView = (TextView) rootView.findViewById(R.id.txt_count);
		exchangeAdapter = new ScoreHistoryAdapter(activity, loadMoreListener,this.type);
		listHelper = new PullToRefreshView(refreshListener, exchangeAdapter, noDataView);
		exchangeAdapter.setListView((ListView) listHelper.getListView());		
		listHelper.setLoadMoreEnabled(true);
		container.addView(listHelper.getContentView());
		
		if(this.type == 1){
			countMode = 1;
		}else{
			countMode = 0;
		}
		
		listHelper.getListView().setSelector(AppState.appContext.getResources().getDrawable(R.color.vifrification));
		// The count reads "0" until a reply arrives.
		showCount("0");
		showLoading();
		loadExchange(1);
		if(this.type == 1){
			countLayout.setVisibility(View.VISIBLE);
			RequestHelper.loadExchangeCount(ExchangeFragment.this, String.class, activity, countMode);
		}else{
			countLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Requests the current page in countMode. The constructor and a refresh pass 1; a load-more
	 * passes 2.
	 */
	void loadExchange(int type) {
		RequestHelper.loadExchangeOrders(ExchangeFragment.this, GoodsListBean.class, activity, countMode, page, type);
	}

	@SuppressWarnings("unchecked")
	private void handleResponse(TaskStats result, boolean isClearAll) {
		resetPage();
		if (result == null) {
			return;
		} else {
			if (result.state == 0 && result.data != null) {
				GameLog.logMessage(result.data.toString());

				// The count reply is checked before the cast below, because its data is a String,
				// not a GoodsListBean.
				if (result.messageType == MessageType.EXCHANGE_COUNT) {
					showCount((String) result.data);
					return;
				}

				try {
					GoodsListBean data = (GoodsListBean) result.data;
					ArrayList<GoodsBean> goods = data.goods;

					ExchangeLoadTask task = new ExchangeLoadTask(this, goods, isClearAll);
					task.execute();

				} catch (NullPointerException e) {
					// A NullPointerException while building or starting the task is logged, and
					// the list is redrawn with its current rows.
					e.printStackTrace();
					exchangeAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * count is put into the goods_exchange_count_person format string. ExchangeLoadTask also calls
	 * this with the number of rows now in the list.
	 */
	void showCount(String count) {
		countView.setText(String.format(activity.getString(R.string.goods_exchange_count_person), count));
	}

	public final View getRootView() {
		return rootView;
	}
	
	@Override
	protected final boolean onClientMessage(TaskStats msg, int type) {
		handleResponse(msg, true);
		listHelper.getListView().refreshComplete();
		listHelper.getListView().stopLoadMore();
		return true;
	}

	@Override
	protected final boolean onServerMessage(TaskStats msg, int type) {
		handleResponse(msg, false);
		return true;
	}

	@Override
	protected final boolean onGlobalMessage(TaskStats msg, int type) {
		// Only an EXCHANGE_COUNT message is taken here. It is handled as an append, which for a
		// count reply only updates the count line. False is returned either way.
		if (msg != null && msg.messageType == MessageType.EXCHANGE_COUNT) {
			handleResponse(msg, false);
		}
		return false;
	}
}
