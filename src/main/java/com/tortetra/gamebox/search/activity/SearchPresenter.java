/*
 * Drives a game list page. It picks a request by game type, by numeric type or by keyword,
 * receives results through BasePage's message callbacks, and hands them to background tasks that
 * fill the shared games buffer for the PullToRefreshView. A successful result goes through
 * GameListProcessTask, which saves and shows the page. A failed or empty result goes to
 * GameListLoadTask, which shows what is stored locally. refresh starts the cycle from page 1.
 */
package com.tortetra.gamebox.search.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;
import com.tortetra.gamebox.bean.GameTypeBean;
import com.tortetra.gamebox.db.GameInfoDbHelper;
import com.tortetra.gamebox.main.adapter.GameListAdapter;
import com.tortetra.gamebox.main.panel.PanelContent;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

import java.util.ArrayList;

public final class SearchPresenter extends BasePage implements PanelContent {
    PullToRefreshView listController;

    GameListCallback callback;
    GameListAdapter adapter;
    GameInfoDbHelper dataSource;

    /**
     * page starts at 1, and a value of 1 marks a result as the first page, which clears the list.
     */
    int page;
    boolean reachedEnd;
    private String keyword;
    /**
     * -11 means no numeric type; when gameType is also null, loadGames falls back to a keyword
     * request.
     */
    int type;
    ArrayList<GameInfoBean> games;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private AdapterView.OnItemClickListener itemClickListener;

    private Handler handler;
    GameTypeBean gameType;

    public SearchPresenter(Activity activity, int type, Handler handler) {
        page = 1;
        reachedEnd = false;
        keyword = "";
        // Set to the sentinel first, then overwritten by the argument below.
        this.type = -11;
        games = new ArrayList();
        refreshListener = new GameListRefreshListener(this);
        loadMoreListener = new GameListLoadMoreListener(this);
        itemClickListener = new GameItemClickListener(this);
        this.activity = activity;
        this.type = type;
        this.handler = handler;
        init();
    }

    public SearchPresenter(Activity activity,
            GameTypeBean gametypebean, Handler handler) {
        page = 1;
        reachedEnd = false;
        keyword = "";
        // This constructor leaves type at -11, so gameType alone selects the request and the
        // adapter is built without the Handler.
        type = -11;
        games = new ArrayList();
        refreshListener = new GameListRefreshListener(this);
        loadMoreListener = new GameListLoadMoreListener(this);
        itemClickListener = new GameItemClickListener(this);
        this.activity = activity;
        gameType = gametypebean;
        this.handler = handler;
        init();
    }

    /**
     * loadMode is passed through unchanged; refresh passes 1. Type 1 and every other type send the
     * same requestGameList call, and the current page number goes with each request.
     */
    void loadGames(int loadMode) {
        if (gameType != null) {
            GameDataRequest.requestGameListByType(this, GameInfoListBean.class,
                    gameType.id, page, loadMode);
        } else if (type != -11) {
            switch (type) {
                case 1:
                    GameDataRequest.requestGameList(this, GameInfoListBean.class,
                            page, loadMode);
                    break;
                default:
                    GameDataRequest.requestGameList(this, GameInfoListBean.class,
                            page, loadMode);
                    break;
            }
        } else {
            GameDataRequest.requestGameListByKeyword(this, GameInfoListBean.class,
                    keyword, page, loadMode);
        }
    }

    private void onDataLoaded(TaskStats task) {
        // A null task, a non-zero state or null data all count as failure, and locally stored
        // games are shown instead.
        if (task == null || task.state != 0 || task.data == null) {
            (new GameListLoadTask(this)).execute(new Void[0]);
        } else {
            GameLog.logMessage(task.data.toString());
            try {
                GameInfoListBean gameinfolistbean = (GameInfoListBean) task.data;
                // Read here, before resetPage below, and handed to the task as firstPage.
                boolean needClear = page == 1;
                showLoading();
                (new GameListProcessTask(this, gameinfolistbean.games, needClear)).execute(new Void[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
                adapter.notifyDataSetChanged();
            }
        }
        resetPage();
    }

    private void init() {
        if (type == 1) {
            // Only type 1 gives the adapter the Handler.
            adapter = new GameListAdapter(activity, loadMoreListener, handler);
        } else {
            adapter = new GameListAdapter(activity, loadMoreListener);
        }
        listController = new PullToRefreshView(refreshListener, itemClickListener, adapter);
        adapter.setListView((ListView) listController.getListView());
        listController.setRefreshEnabled(true);
        dataSource = new GameInfoDbHelper();
    }

    /**
     * Returns the controller's content view, which exists only after init; both constructors call
     * init.
     */
    public final View getView() {
        return listController.getContentView();
    }

    @Override
    public final GameListAdapter getList() {
        return adapter;
    }

    @Override
    protected final boolean onClientMessage(TaskStats stats, int requestCode) {
        // Resets reachedEnd, which GameListProcessTask may set again if this page is short. Adapter
        // data is cleared before the result is handed on. Both the refresh and load-more
        // indicators are ended afterwards.
        reachedEnd = false;
        adapter.clearData();
        onDataLoaded(stats);
        listController.getLoadController().onRefreshDone();
        listController.getLoadController().onLoadMoreDone();
        return true;
    }

    public final void refresh() {
        page = 1;
        loadGames(1);
    }

    @Override
    protected final boolean onServerMessage(TaskStats stats, int requestCode) {
        // Unlike onClientMessage, this leaves reachedEnd, the adapter and the indicators as they are.
        onDataLoaded(stats);
        return true;
    }

    @Override
    protected final boolean onGlobalMessage(TaskStats stats, int requestCode) {
        // Returning false leaves global messages unhandled by this page.
        return false;
    }
}
