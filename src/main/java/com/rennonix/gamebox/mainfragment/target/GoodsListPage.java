/*
 * Shows the goods of one shop category as a pull-to-refresh list with three sort tabs, plus a type
 * filter dialog opened from the top bar's right button. The constructor requests the first goods
 * page and the category's shop types through ApiClient. Replies come back through the three
 * message overrides into handleResult: type lists are stored, and goods lists go to
 * GoodsUpdateTask together with the refresh flag. Tab clicks change sortType and call reload,
 * which resets pageIndex and noMoreData before it sends a new request. Paging fields and helpers
 * such as resetPaging, clearContent and markNoMoreData are package-private, so the listener and
 * task classes built with this page can use them.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsListBean;
import com.tortetra.gamebox.bean.ShopTypeBean;
import com.tortetra.gamebox.bean.ShopTypeListBean;
import com.tortetra.gamebox.db.ShoppingCarDBHelper;
import com.tortetra.gamebox.entity.type.TypeItem;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.loader.api.ApiClient;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.view.TopView;
import com.tortetra.gamebox.view.TypeSelectDialog;

import java.util.ArrayList;

/**
 * 商品列表
 *
 */
public final class GoodsListPage extends BasePage implements View.OnClickListener {
    /**
     * Page number sent by loadGoods; reload and resetPaging put it back to 1.
     */
    int pageIndex = 1;
    boolean noMoreData = false;

    /**
     * Sent as the category only while hasCategory is true; otherwise category.id is used.
     */
    private int categoryId;
    private ProgressDialog progressDialog = null;
    GoodsRowAdapter goodsAdapter;
    private View rootView;
    ShopTypeBean category;
    TopView topView;
    private TextView scoreTab;
    private TextView hotTab;
    private TextView newTab;
    private ViewGroup firstLayout;
    private ViewGroup secondLayout;
    private ViewGroup thirdLayout;
    TypeSelectDialog filterDialog;
    ArrayList<TypeItem> filterItems = new ArrayList<TypeItem>();
    /**
     * Picks which id loadGoods sends: false uses category.id, true uses categoryId.
     */
    boolean hasCategory = false;
    /**
     * 商品排序方式
     */
    private int sortType = 3;
    ShoppingCarDBHelper model;
    /**
     * 商品类型列表
     */
    private ArrayList<ShopTypeBean> typeList = new ArrayList<ShopTypeBean>();
    ArrayList<ShopTypeBean> types = new ArrayList<ShopTypeBean>();
    private OnLoadMoreListener loadMoreListener = new GoodsListLoadMoreListener(this);
    private OnRefreshListener refreshListener = new GoodsListRefreshListener(this);
    PullToRefreshView refreshList; // 下拉刷新和上拉加载
    /**
     * Starts out with the id and name of the category this page was opened for.
     */
    TypeItem currentItem;

    public GoodsListPage(Activity activity, ShopTypeBean category, ArrayList<ShopTypeBean> types) {
        this.activity = activity;
        this.category = category;
        this.types = types;
        model = new ShoppingCarDBHelper();
        rootView = AppState.layoutInflater.inflate(R.layout.goods, null);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_container);
        topView = (TopView) rootView.findViewById(R.id.topview);
        topView.showRightButton();
        hotTab = (TextView) rootView.findViewById(R.id.bt_hot);
        scoreTab = (TextView) rootView.findViewById(R.id.bt_score);
        newTab = (TextView) rootView.findViewById(R.id.bt_new);

        firstLayout = (ViewGroup) rootView.findViewById(R.id.layout_first);
        secondLayout = (ViewGroup) rootView.findViewById(R.id.layout_second);
        thirdLayout = (ViewGroup) rootView.findViewById(R.id.layout_third);
        topView.setActivity(this.activity);
        topView.setTitle(this.category.name);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        goodsAdapter = new GoodsRowAdapter(activity, loadMoreListener, null);
        refreshList = new PullToRefreshView(refreshListener, null, goodsAdapter);
        goodsAdapter.setListView((ListView) refreshList.getListView());
        refreshList.setPullLoadEnabled(true);
        layout.addView(refreshList.getLayout());

        // The loading indicator goes up before the first goods request, which is sent with action
        // 1.
        showLoading();
        loadGoods(1);
        refreshList.getListView()
                .setSelector(AppState.appContext.getResources().getDrawable(R.color.vifrification));

        topView.getRightButton().setOnClickListener(new TypeSelectClickListener(this));
        currentItem = new TypeItem();
        currentItem.id = category.id;
        currentItem.name = category.name;

        // typeList was only just created, so it is empty at this point and the shop types are
        // requested each time a page is constructed.
        if (typeList == null || typeList.size() <= 0) {
            ApiClient.getShopTypes(this, ShopTypeListBean.class, category.id);
        }
        // Highlights the score tab to match the starting sortType of 3.
        selectTab(scoreTab);
    }

    void loadGoods(int action) {
        if (!hasCategory) {
            ApiClient.getGoodsList(this, GoodsListBean.class, pageIndex, category.id, sortType,
                    action);
        } else {
            ApiClient.getGoodsList(this, GoodsListBean.class, pageIndex, categoryId, sortType,
                    action);
        }
    }

    /**
     * Puts all three tabs back to the unselected color first, so only the tab passed in keeps the
     * selected color.
     */
    private void selectTab(TextView currentText) {
        scoreTab.setTextColor(activity.getResources().getColor(
                R.color.shopmall_noselect_tv_color));
        hotTab.setTextColor(activity.getResources().getColor(
                R.color.shopmall_noselect_tv_color));
        newTab.setTextColor(activity.getResources().getColor(
                R.color.shopmall_noselect_tv_color));
        currentText.setTextColor(activity.getResources().getColor(R.color.shopmall_selected_tv_color));
    }

    private void handleResult(TaskStats result, boolean refresh) {
        // Only replies with state 0 and non-null data are used; the messageType decides whether
        // the data is a type list or a goods list.
        if (result != null && result.state == 0 && result.data != null) {
            GameLog.logMessage(result.data.toString());
            if (result.messageType == MessageType.SHOP_TYPE_LIST) {
                ArrayList<ShopTypeBean> types = ((ShopTypeListBean) result.data).types;
                // Clearing before addAll makes each type-list reply replace the stored list rather
                // than add to it.
                this.typeList.clear();
                this.typeList.addAll(types);
            } else {
                try {
                    ArrayList<GoodsBean> goods = ((GoodsListBean) result.data).goods;
                    new GoodsUpdateTask(this, goods, refresh).execute(new Void[] {});
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        }
        // Loading is hidden after every reply, including null or failed ones.
        hideLoading();
    }

    /**
     * Starts over from page 1 with the current sortType and category, and sends action 1 like the
     * first load.
     */
    final void reload() {
        noMoreData = false;
        pageIndex = 1;
        loadGoods(1);
    }

    /**
     * Resets paging like reload does but sends no request, so the caller decides when to load.
     */
    final void resetPaging() {
        pageIndex = 1;
        noMoreData = false;
    }

    final void clearContent() {
        goodsAdapter.clearData();
    }

    final void markNoMoreData() {
        noMoreData = true;
    }

    // 首次打开时根据类型列表创建选择框
    void showTypeDialog() {
        // The dialog is built once, on the first call. Later calls reuse it, so changes to types
        // after that point do not show up in it.
        if (filterDialog == null) {
            // With a null types list the dialog is still built, but with no items.
            if (types != null) {
                for (ShopTypeBean type : types) {
                    TypeItem item = new TypeItem();
                    item.id = type.id;
                    item.name = type.name;
                    filterItems.add(item);
                }
            }
            filterDialog = new TypeSelectDialog(
                    activity, filterItems);
            filterDialog
                    .setOnItemSelectedListener(new SelectionListener(this));
        }
        filterDialog.show();
    }

    public void dismissProgress() {
        // Does nothing while no progress dialog is held.
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    @Override
    protected boolean onClientMessage(TaskStats result, int action) {
        handleResult(result, true);
        // Both indicators are stopped after every reply, whether a refresh or a load-more started
        // it.
        refreshList.getListView().stopRefresh();
        refreshList.getListView().stopLoadMore();
        return true;
    }

    public View getView() {
        return rootView;
    }

    @Override
    protected boolean onServerMessage(TaskStats result, int action) {
        handleResult(result, false);
        return true;
    }

    @Override
    protected boolean onGlobalMessage(TaskStats result, int action) {
        // Only type lists are handled here, and the method returns false in every case, even after
        // handling one.
        if (result != null && result.messageType == MessageType.SHOP_TYPE_LIST) {
            handleResult(result, false);
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_first:
            selectTab(scoreTab);
            // The score tab flips between two orders. From the default 3, a first click sends 2
            // and a second click sends 3 again. Clicking it after the hot tab (0) sends 3.
            if (sortType == 3) {
                sortType = 2;
            } else {
                sortType = 3;
            }
            // The layout_ cases show the loading indicator before reloading; the matching bt_
            // cases change the sort in the same way but do not show it.
            showLoading();
            reload();

            break;
        case R.id.bt_score:
            selectTab(scoreTab);
            if (sortType == 3) {
                sortType = 2;
            } else {
                sortType = 3;
            }
            reload();

            break;
        case R.id.layout_second:
            selectTab(hotTab);
            sortType = 0;
            showLoading();
            reload();

            break;
        case R.id.bt_hot:
            selectTab(hotTab);
            sortType = 0;
            reload();

            break;
        case R.id.layout_third:
            selectTab(newTab);
            sortType = -1;
            showLoading();
            reload();

            break;
        case R.id.bt_new:
            // sortType is set before selectTab here, unlike the other cases. The two steps are
            // independent, so the result is the same.
            sortType = -1;
            selectTab(newTab);
            reload();

            break;

        default:
            break;
        }
    }

}
