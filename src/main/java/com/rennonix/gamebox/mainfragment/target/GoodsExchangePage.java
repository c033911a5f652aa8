/*
 * Builds the exchange screen for one goods item: a pull-to-refresh list of exchange records, a
 * label with the exchange count, and the collected state, which is shown through the
 * GoodsBottomBar callback. The constructor sends three ApiClient requests (records, collected
 * state, count) with this page as the receiver. Their replies come back through the three message
 * overrides into handleResult, which tells them apart by messageType. Record replies go to
 * RecordLoadTask, which sets noMoreData and fills recordAdapter through refreshList. pageIndex and
 * noMoreData are package-private, so the listener and task objects built with this page can reach
 * them.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamebox.mainfragment.adapter.GoodsExchangeRecordAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsExchangeRecordBean;
import com.tortetra.gamebox.bean.GoodsExchangeRecordListBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.loader.api.ApiClient;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

import java.util.ArrayList;

public final class GoodsExchangePage extends BasePage {
    /**
     * Sent as the page number with each record request made by loadPage; it starts at 1.
     */
    int pageIndex = 1;
    /**
     * RecordLoadTask sets this to true when a reply holds fewer than 10 records.
     */
    boolean noMoreData = false;
    GoodsExchangeRecordAdapter recordAdapter;
    /**
     * Both listeners are created when the fields are initialized, before the constructor body
     * runs, so they already exist when the adapter and PullToRefreshView are built from them.
     */
    private OnLoadMoreListener loadMoreListener = new ExchangeRecordLoadMoreListener(this);
    private OnRefreshListener refreshListener = new ExchangeRecordRefreshListener(this);
    PullToRefreshView refreshList; // 下拉刷新和上拉加载
    private View rootView;
    private GoodsBean goods;
    private TextView countText;
    private GoodsBottomBar callback;

    public GoodsExchangePage(Activity activity, GoodsBean goods, GoodsBottomBar callback) {
        this.activity = activity;
        this.goods = goods;
        this.callback = callback;
        rootView = AppState.layoutInflater.inflate(R.layout.goods_exchange, null);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_container);
        countText = (TextView) rootView.findViewById(R.id.txt_count);

        // The adapter gets the load-more listener and is then wrapped by PullToRefreshView, whose
        // list view is handed back to the adapter.
        recordAdapter = new GoodsExchangeRecordAdapter(activity, loadMoreListener);
        refreshList = new PullToRefreshView(refreshListener, null, recordAdapter);
        recordAdapter.setListView((ListView) refreshList.getListView());
        refreshList.setPullLoadEnabled(true);
        layout.addView(refreshList.getLayout());
        // Requests the first batch of records with action 1 as soon as the list is in the layout.
        loadPage(1);
        refreshList.getListView().setSelector(AppState.appContext.getResources()
                .getDrawable(R.color.vifrification));
        // Shows a count of 0 until the EXCHANGE_COUNT reply replaces it.
        showCount("0");
        showLoading();
        callback.setGoods(this.goods);
        // Both of these replies are typed as String, so handleResult can only tell them apart by
        // messageType.
        ApiClient.isCollected(this, String.class, goods.id);
        ApiClient.getExchangeCount(this, String.class, goods.id);
    }

    void loadPage(int action) {
        ApiClient.getExchangeRecords(this, GoodsExchangeRecordListBean.class, goods.id, pageIndex,
                action);
    }

    /**
     * Only replies with state 0 and non-null data are used, and result.messageType picks the branch.
     * Loading is hidden first, even for a null or failed result. When refresh is true,
     * RecordLoadTask clears the adapter before adding, so the new page replaces the list.
     */
    private void handleResult(TaskStats result, boolean refresh) {
        hideLoading();
        if (result != null && result.state == 0 && result.data != null) {
            GameLog.logMessage(result.data.toString());
            if (result.messageType == MessageType.IS_COLLECTED) {
                String str = (String) result.data;
                // The reply is lowercased first, so "TRUE" or "True" marks the item collected,
                // while any other text such as "1" does not.
                callback.setCollected("true".equals(str.toLowerCase()));
            } else if (result.messageType == MessageType.EXCHANGE_COUNT) {
                showCount((String) result.data);
            } else {
                try {
                    ArrayList<GoodsExchangeRecordBean> records = ((GoodsExchangeRecordListBean) result.data).records;
                    new RecordLoadTask(this, records, refresh)
                            .execute(new Void[] {});
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    recordAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showCount(String count) {
        // The count text is put into the goods_exchange_count format string, so the reply "12"
        // fills the placeholder with 12.
        countText.setText(String.format(
                activity.getString(R.string.goods_exchange_count), count));
    }

    public View getView() {
        return rootView;
    }

    @Override
    protected boolean onClientMessage(TaskStats result, int action) {
        handleResult(result, true);
        // Both indicators are stopped after every reply, whether a refresh or a load-more started
        // the request.
        refreshList.getListView().stopRefresh();
        refreshList.getListView().stopLoadMore();
        return true;
    }

    @Override
    protected boolean onServerMessage(TaskStats result, int action) {
        handleResult(result, false);
        return true;
    }

    @Override
    protected boolean onGlobalMessage(TaskStats result, int action) {
        // Only the collected state and the count are handled here; record pages go on by priority.
        if (result != null && result.messageType != MessageType.IS_COLLECTED && result.messageType != MessageType.EXCHANGE_COUNT) {
            return false;
        } else {
            handleResult(result, false);
            return true;
        }
    }

}
