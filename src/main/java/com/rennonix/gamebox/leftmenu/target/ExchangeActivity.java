/*
 * Pages through the player's exchange records. loadPage shows the loading dialog and requests page
 * pageIndex. The reply reaches handleMessage. A good reply is handed to ExchangeLoadTask. On
 * failure, handleMessage steps pageIndex back, ends the pull and closes the dialog. The helpers
 * are static and package-visible, so other classes in this package can drive the same state.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.gamebox.leftmenu.adapter.ExchangeListAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsListBean;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.loader.api.GoodsApi;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.LoadingDialog;
import com.tortetra.gamebox.view.TopView;

import java.util.ArrayList;

/**
 * 兑换记录: the player's exchanged (sent out) goods, one group each, 10 a page; pulling up past the
 * last group loads the next page.
 */
public class ExchangeActivity extends ExpandableListActivity implements Handler.Callback
{
	ArrayList<GoodsBean> exchangeList = new ArrayList<GoodsBean>();
	ExchangeListAdapter adapter;
	PullToRefreshBase<ExpandableListView> refreshView;
	/**
	 * Pages count from 1. revertPage lowers the index by one after a failed request, so a failed
	 * page 3 leaves it at 2.
	 */
	int pageIndex = 1;
	private LoadingDialog loadingDialog;
	
	/**
	 * 加载第 pageIndex 页; orders in state 1 are the ones sent out.
	 */
	static void loadPage(ExchangeActivity activity)
	{
		// The dialog is shown before the request; on failure, handleMessage closes it.
		activity.loadingDialog.showDialog();
		GoodsApi.loadExchangeOrders(activity, GoodsListBean.class, activity, 1, activity.pageIndex, 2);
	}
	
	/**
	 * The page asked for brought nothing, so the index goes back to the last loaded page.
	 */
	static void revertPage(ExchangeActivity activity)
	{
		activity.pageIndex--;
	}
	
	/**
	 * 关闭加载框
	 */
	static void dismissLoading(ExchangeActivity activity)
	{
		activity.loadingDialog.dismiss();
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		TaskStats stats = (TaskStats) msg.obj;
		// Missing data counts as a failure, the same as a non-zero state.
		if (stats.state == 0 && stats.data != null)
		{
			// The page's goods go to ExchangeLoadTask, and this branch itself neither closes the
			// dialog nor ends the pull.
			new ExchangeLoadTask(this, ((GoodsListBean) stats.data).goods).execute();
		}
		else
		{
			ToastUtil.showToast(getString(R.string.error_get_data_fail));
			revertPage(this);
			refreshView.onRefreshComplete();
			dismissLoading(this);
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange);
		
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.exchange_record));
		topView.setActivity(this);
		
		refreshView = (PullToRefreshBase<ExpandableListView>) findViewById(R.id.exchange_refresh);
		refreshView.setOnRefreshListener(new ExchangeRefreshListener(this));
		
		loadingDialog = new LoadingDialog(this, getString(R.string.wating));
		// Touching outside cannot close the dialog while a page is loading.
		loadingDialog.setCanceledOnTouchOutside(false);
		// The first page is requested as soon as the screen is built. This comes after
		// loadingDialog is created, because loadPage shows it.
		loadPage(this);
	}
}
