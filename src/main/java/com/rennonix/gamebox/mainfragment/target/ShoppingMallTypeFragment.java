/*
 * Shows shop categories in a two-column grid under a score panel. The constructor builds the views
 * and sends a network request. The reply arrives in onGlobalMessage, which starts
 * ShopTypeParseTask on success or ShopTypeCacheLoadTask on failure. Both tasks fill shopTypes and
 * the adapter and call scrollToTopLater. The dataLoaded, cacheLoaded and netLoaded flags are
 * shared with those tasks, and ShoppingMallTypeItemClickListener reads shopTypes on item clicks.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rennonix.gamebox.mainfragment.adapter.ShopTypeAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ShopTypeBean;
import com.tortetra.gamebox.bean.ShopTypeListBean;
import com.tortetra.gamebox.db.ShopTypeDBHelper;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.loader.api.ShopRequestManager;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.view.MyGridView;

import java.util.ArrayList;

public final class ShoppingMallTypeFragment extends BasePage {
    private boolean firstLoad = true;
    /**
     * Set here and written again by both load tasks from their background step.
     */
    boolean dataLoaded = false;
    // 是否成功获取到缓存
    boolean cacheLoaded = false;
    /**
     * True after a reply was parsed into a list; cleared when parsing yields nothing.
     */
    boolean netLoaded = false;
    private ScoreBottomFragment richView;
    private LinearLayout richLayout;
    private MyGridView gridView;
    private ViewGroup rootView;
    ScrollView scrollView;
    ShopTypeAdapter adapter;
    /**
     * Holds the most recently loaded list, which is passed whole to GoodsActivity when a category
     * is clicked.
     */
    ArrayList<ShopTypeBean> shopTypes;
    ShopTypeDBHelper model;
    private AdapterView.OnItemClickListener itemClickListener = new ShoppingMallTypeItemClickListener(this);

    public ShoppingMallTypeFragment(Activity activity) {
        this.activity = activity;
        rootView = (ViewGroup) AppState.layoutInflater.inflate(
                R.layout.shoppingmall_type, null);
        model = new ShopTypeDBHelper();
        if (firstLoad && !dataLoaded) {
            scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
            richLayout = (LinearLayout) rootView.findViewById(R.id.layout_myrich);
            richView  = new ScoreBottomFragment(activity);
            richLayout.addView(richView.getRootView());
            gridView = (MyGridView) rootView.findViewById(R.id.gridview);
            gridView.setSelector(R.color.vifrification);
            adapter = new ShopTypeAdapter(activity, gridView);
            gridView.setNumColumns(2);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
            shopTypes = new ArrayList<ShopTypeBean>();
            // netLoaded is still at its initial false here, so constructing the page always sends
            // the request.
            if (!netLoaded) {
                ShopRequestManager.requestShopTypes(this, ShopTypeListBean.class);
            }
            dataLoaded = true;
            scrollToTopLater();
        }
    }
    /**
     * Starts a new thread on each call; that thread sleeps, then posts the scroll. The Handler is
     * created here, so it binds to the calling thread's Looper, which must exist; callers are the
     * constructor and the tasks' onPostExecute.
     */
    final void scrollToTopLater() {
        Handler scrollHandler = new Handler();
        Runnable task = new ScrollToTopDelayRunnable(this, scrollHandler);
        new Thread(task).start();
    }

    final void refreshScore() {
        richView.refreshScore();
    }

    public final View getView() {
        return rootView;
    }

    @Override
    protected final boolean onGlobalMessage(TaskStats response, int messageType) {
        // Any failed or empty reply falls back to the cached list; messageType is not examined.
        if (response == null || response.state != 0 || response.data == null) {
            new ShopTypeCacheLoadTask(this).execute();
        } else {
            GameLog.logMessage(response.data.toString());
            new ShopTypeParseTask(this, response).execute();
        }
        // Both branches report the message as handled.
        return true;
    }
}
