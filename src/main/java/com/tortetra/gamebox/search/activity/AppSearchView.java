/*
 * Shows a pull-to-refresh list of apps fetched page by page through GameDataRequest. Replies
 * arrive in onClientMessage or onServerMessage and go to handleResponse, which hands a good page
 * to ProcessAppsTask to cache, mark install status and append, or on failure runs LoadGamesTask to
 * show the games stored for searchType instead. RefreshListener and LoadMoreListener drive
 * pageNumber and reachedEnd, and results is a scratch list shared with those tasks.
 */
package com.tortetra.gamebox.search.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennonix.gamewoo.ui.list.AppListAdapter;
import com.tortetra.gamebox.bean.AppsBean;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.db.GameInfoDbHelper;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.panel.PanelContent;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

import java.util.ArrayList;

public final class AppSearchView extends BasePage implements PanelContent {
    ArrayList<GameInfoBean> results;
    AppListAdapter adapter;
    /**
     * Key under which games are cached and read in appDataSource; the constructor sets 3.
     */
    int searchType;
    GameInfoDbHelper appDataSource;
    PullToRefreshView listContainer;
    SearchListener listener;
    /**
     * 1-based page requested next; reset to 1 on refresh and incremented by LoadMoreListener.
     */
    int pageNumber;
    /**
     * Set by ProcessAppsTask when a page has fewer than 10 games; LoadMoreListener then disables
     * load-more instead of requesting.
     */
    boolean reachedEnd;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private Handler handler;

    public AppSearchView(Activity activity, Handler handler) {
        this.pageNumber = 1;
        this.reachedEnd = false;
        this.results = new ArrayList<>();
        this.searchType = 3;
        this.refreshListener = new RefreshListener(this);
        this.loadMoreListener = new LoadMoreListener(this);
        this.itemClickListener = new ResultItemClickListener(this);
        this.activity = activity;
        this.handler = handler;
        this.adapter = new AppListAdapter(this.activity, this.loadMoreListener, this.handler);
        this.listContainer = new PullToRefreshView(this.refreshListener, this.itemClickListener, this.adapter);
        this.adapter.setListView((ListView) this.listContainer.getListView());
        this.listContainer.setRefreshEnabled(true);
        this.appDataSource = new GameInfoDbHelper();
        requestApps(1);
    }

    /**
     * Callers pass 1 for a first-page load and 2 for load-more, with pageNumber already set to
     * match.
     */
    void requestApps(int type) {
        GameDataRequest.getApps(this, AppsBean.class, this.pageNumber, type);
    }

    private void handleResponse(TaskStats resp) {
        // Any failed or empty reply falls back to the games stored locally for searchType.
        if (resp == null || resp.state != 0 || resp.data == null) {
            new LoadGamesTask(this).execute(new Void[0]);
        } else {
            GameLog.logMessage(resp.data.toString());
            try {
                ArrayList<GameInfoBean> gameInfoBeans = ((AppsBean) resp.data).apps;
                // Page 1 tells ProcessAppsTask to clear the list before appending.
                boolean firstPage = this.pageNumber == 1;
                showLoading();
                new ProcessAppsTask(this, gameInfoBeans, firstPage).execute(new Void[0]);
            } catch (Exception e) {
                e.printStackTrace();
                this.adapter.notifyDataSetChanged();
            }
        }
        resetPage();
    }

    public final View getContentView() {
        return this.listContainer.getView();
    }

    @Override
    public final void refresh() {
        this.pageNumber = 1;
        requestApps(1);
    }

    @Override
    public final AppListAdapter getList() {
        return this.adapter;
    }

    @Override
    protected final boolean onClientMessage(TaskStats stats, int i) {
        // Each client reply clears reachedEnd and resets the adapter before handling, and both
        // pull indicators are stopped afterwards.
        this.reachedEnd = false;
        this.adapter.reset();
        handleResponse(stats);
        this.listContainer.getListView().stopRefresh();
        this.listContainer.getListView().stopLoadMore();
        return true;
    }

    @Override
    protected final boolean onGlobalMessage(TaskStats stats, int i) {
        return false;
    }

    @Override
    protected final boolean onServerMessage(TaskStats stats, int i) {
        handleResponse(stats);
        return true;
    }
}
