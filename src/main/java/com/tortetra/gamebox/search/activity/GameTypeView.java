/*
 * Shows a fixed, non-refreshing list of game types through GameTypeAdapter inside a
 * PullToRefreshView with refresh and load-more turned off. Construction starts GameTypeLoadTask to
 * fill types, and row clicks go to GameTypeClickListener; both receive this view and reach its
 * package-visible fields.
 */
package com.tortetra.gamebox.search.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.GameTypeBean;
import com.tortetra.gamebox.db.GameTypeDbHelper;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public final class GameTypeView extends BasePage {
    GameTypeDbHelper dataSource;
    GameTypeAdapter adapter;
    List<GameTypeBean> types;
    PullToRefreshView listContainer;
    int mode;
    private AdapterView.OnItemClickListener itemClickListener;

    public GameTypeView(Activity activity) {
        this.types = new ArrayList<GameTypeBean>();
        // mode is overwritten with 1 before the adapter reads it, so the adapter is built with
        // style 1.
        this.mode = 0;
        this.itemClickListener = new GameTypeClickListener(this);
        this.activity = activity;
        this.mode = 1;
        this.dataSource = new GameTypeDbHelper();
        this.adapter = new GameTypeAdapter(this.mode);
        this.listContainer = new PullToRefreshView(null, this.itemClickListener, this.adapter);
        this.adapter.setListView((ListView) this.listContainer.getListView());
        this.listContainer.setRefreshEnabled(false);
        this.listContainer.setLoadMoreEnabled(false);
        new GameTypeLoadTask(this).execute(new Void[0]);
    }

    // Appends the fixed score-related entries to the type list
    static void addScoreTypes(GameTypeView view) {
        // Entries are appended after whatever types already holds, with ids 1, 2, 3 and 5 in that
        // display order.
        GameTypeBean bean = new GameTypeBean();
        bean.typeName = "我的收藏";
        bean.id = 1;
        // Only name, id and logo are set; the adapter shows the logo only when the bean's icon
        // equals an empty string.
        bean.logo = R.drawable.score_collection;
        view.types.add(bean);
        GameTypeBean bean1 = new GameTypeBean();
        bean1.typeName = "完成的订单";
        bean1.id = 2;
        bean1.logo = R.drawable.score_list_finished;
        view.types.add(bean1);
        GameTypeBean bean2 = new GameTypeBean();
        bean2.typeName = "未完成的订单";
        bean2.id = 3;
        bean2.logo = R.drawable.score_list_unfinished;
        view.types.add(bean2);
        GameTypeBean bean3 = new GameTypeBean();
        bean3.typeName = "积分规则";
        bean3.id = 5;
        bean3.logo = R.drawable.score_rule;
        view.types.add(bean3);
    }

    public final View getContentView() {
        return listContainer.getView();
    }
}
