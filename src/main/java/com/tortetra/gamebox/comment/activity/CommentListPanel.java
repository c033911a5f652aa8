/*
 * Loads a game's comments page by page into a pull-to-refresh list and exposes the result as one
 * root view. The constructors choose a mode: plain, clickable rows with reply counts, or a
 * three-item preview without refresh or paging that reports its measured height. Requests go
 * through GameDataRequest with the panel as callback. Results arrive in onClientMessage or
 * onServerMessage and feed handleResult, while the RefreshListener and LoadMoreListener helpers
 * drive the next request by changing pageIndex and noMoreData.
 */
package com.tortetra.gamebox.comment.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.comment.CommentInfoBean;
import com.tortetra.gamebox.bean.comment.CommentInfoListBean;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.util.BroadcastUtil;

import java.util.ArrayList;

/**
 * 评论列表页面
 */
public final class CommentListPanel extends BasePage {

    private View rootView;                  //评论列表的总view
    PullToRefreshView pullList;            // 列表（支持上拉下拉）
    Activity activity;                      // 评论列表对应的Activity
    CommentListAdapter adapter;
    /**
     * Refresh and reload reset this to 1; load-more increments it before requesting.
     */
    int pageIndex = 1;                           // 当前加载的页数
    private int pageSize = 10;
    /**
     * Set when a page returns fewer than pageSize items; once it is set, load-more disables
     * pulling instead of requesting.
     */
    boolean noMoreData = false;                  // 没有更多数据了
    
    private boolean refreshable = true;          //是否可刷新
    private boolean clickable = false;           //是否可点击
    /** 是否获取高度 */
    HeightCallback callback;
    GameInfoBean gameInfo;
    
    public CommentListPanel(Activity activity, GameInfoBean gameInfo) {
        init(activity, gameInfo);
    }
    
    public CommentListPanel(Activity activity, GameInfoBean gameInfo, byte test) {
        // The byte argument only selects this overload and its value is not read. clickable must
        // be set before init, which reads it to wire row clicks and reply counts.
        clickable = true;
        init(activity, gameInfo);
    }
    
    /** 设置高度回调 */
    public CommentListPanel(Activity activity, GameInfoBean gameInfo, HeightCallback callback) {
        // These fields are set before init, which reads refreshable and pageSize when it
        // configures the list and footer.
        this.callback = callback;
        refreshable = false;
        pageSize = 3;
        init(activity, gameInfo);
    }
    
    /**
     * requestType is 1 for a first page or refresh and 2 for load-more; pageIndex and pageSize are
     * read from the fields at call time.
     */
    void loadPage(int requestType) {
        if(clickable){
            GameDataRequest.requestComments(this, CommentInfoListBean.class, pageIndex, pageSize, requestType, gameInfo.packageName);
        }else{
            GameDataRequest.requestComments(this, CommentInfoListBean.class, pageIndex, pageSize, requestType, gameInfo.packageName);
        }
    }

    private void init(Activity activity, GameInfoBean gameInfo) {
        this.activity = activity;
        this.gameInfo = gameInfo;
        
        loadPage(1);
        rootView = AppState.layoutInflater.inflate(R.layout.fragment_main, null);
        LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.layout_container);
        
        adapter = new CommentListAdapter(this.activity, adapterListener);
        pullList = new PullToRefreshView(refreshListener, null, adapter);
        adapter.setListView((ListView) pullList.getListView());
        pullList.setRefreshEnabled(true);
        parent.addView(pullList.getContentView()); 
        pullList.setRefreshEnabled(refreshable);
        pullList.setLoadMoreEnabled(refreshable);
        pullList.getListView().setSelector(this.activity.getResources().getDrawable(R.color.vifrification));
        
        if(clickable){
            pullList.getListView().setOnItemClickListener(itemClickListener);
        }
        
        adapter.setShowReplyCount(clickable);
        
        //如果要分页加载，则需要增加footerview
        if(pageSize > 3){
            View view = new View(this.activity);
            view.setBackgroundResource(R.color.vifrification);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BroadcastUtil.dipToPx(55.0f));
            view.setLayoutParams(param);
            pullList.getListView().addFooterView(view);
        }
    }

    public View getRootView() {
        return this.rootView;
    }
    
    private void handleResult(TaskStats result){
        if (result != null && result.state == 0 && result.data != null ) {
            //获取到评论列表
            GameLog.logMessage(result.data.toString());
            try {
                ArrayList<CommentInfoBean> comments = ((CommentInfoListBean)result.data).comments;
                // Example with pageSize 10: a page of 7 sets noMoreData, so the next load-more
                // pull disables itself instead of requesting page 2.
                if(comments.size() < pageSize){
                    noMoreData = true;
                }
                pullList.updateItems(CommentInfoListBean
                        .getListViewAdapterBeans(comments));
                
                //回调高度
                if(callback != null){
                    // The task is posted rather than run now, so it runs on a later pass of the UI
                    // thread after updateItems has applied the rows.
                    pullList.getListView().post(new MeasureHeightTask(this));
                }
                
                pullList.setRefreshEnabled(refreshable);
                pullList.setLoadMoreEnabled(refreshable);
            } catch (NullPointerException e) {
                // A null comments list lands here, and the adapter is redrawn with whatever it
                // already holds.
                e.printStackTrace();
                adapter.notifyDataSetChanged();
            }

        } else {
            // Any null result, nonzero state or missing data lands here and turns off load-more.
            if (pullList != null)
                pullList.setLoadMoreEnabled(false);
        }
    }
    
    private AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);

    private OnLoadMoreListener adapterListener = new LoadMoreListener(this);

    private OnRefreshListener refreshListener = new RefreshListener(this);

    @Override
    protected final boolean onClientMessage(TaskStats msg, int what) {
        adapter.finishLoading(); //request finish
        pullList.clearData();   // page 1 replaces the rows

        // handleResult runs after the old rows are cleared and before the refresh and load-more
        // indicators are stopped.
        handleResult(msg);
        
        pullList.getListView().stopRefresh();
        pullList.getListView().stopLoadMore(); // request finish
        return true;
    }
    
    public void reload(){
        // This is the same reset as pull-to-refresh: it clears the end flag and requests page 1
        // again.
        noMoreData = false;
        pageIndex = 1;
        loadPage(1);
    }

    @Override
    protected final boolean onServerMessage(TaskStats msg, int what) {
        // Server messages update the list without clearing rows or stopping the indicators.
        handleResult(msg);
        return true;
    }

    @Override
    protected final boolean onGlobalMessage(TaskStats msg, int what) {
        return false;
    }
    
}
