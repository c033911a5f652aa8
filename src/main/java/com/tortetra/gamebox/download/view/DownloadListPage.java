/*
 * One tab of the download manager. It inflates its own layout and wraps a DownloadListAdapter in a
 * PullToRefreshView with pull-to-refresh turned off, and it starts loading as soon as it is built.
 * pageType chooses the list source in LoadListTask; DownloadManageView creates pages 1, 2 and 3
 * and then calls setOwner. Background tasks change the row beans held by listPanel, and the
 * lastLoadTime stamp is shared by ProgressUpdateTask and StateUpdateTask.
 */
package com.tortetra.gamebox.download.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.download.fragment.DownloadListAdapter;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.PullToRefreshListView;
import com.tortetra.gamebox.ui.PullToRefreshView;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadListPage extends BasePage {
	DownloadDBHelper dataStore;
	/**
	 * ProgressUpdateTask's 8-second throttle, stamped by StateUpdateTask too; 0 means no update
	 * has run yet.
	 */
	long lastLoadTime = 0L;
	/**
	 * LoadListTask fills a new list on a background thread and puts it here on the UI thread;
	 * pauseAll reads it.
	 */
	ArrayList<GameInfoBean> items = new ArrayList<GameInfoBean>();
	private DownloadManageView owner;
	PullToRefreshView listPanel;
	private DownloadListAdapter listAdapter;
	/**
	 * RefreshHandler writes msg.arg1 into the message's bean as progress (what 1) or as state
	 * (what 2), then redraws this page's list.
	 */
	private Handler handler = new RefreshHandler(this);
  private View rootView;
  int pageType;
  private Activity hostActivity;
  
	public DownloadListPage(Activity activity, int pageType) {
		this.hostActivity = activity;
    this.pageType = pageType;
    dataStore = new DownloadDBHelper();
    rootView = AppState.layoutInflater.inflate(R.layout.download_manage, null);
    RelativeLayout layoutContainer = (RelativeLayout) this.rootView.findViewById(R.id.layout_container);
	  listAdapter = new DownloadListAdapter(this.hostActivity, this, this.pageType);
    listPanel = new PullToRefreshView(null, null, this.listAdapter);
    listAdapter.setListView(this.listPanel.getListView());
    listPanel.getListView().setOnItemClickListener(this.listAdapter); //each item has a onItemClick listener
    listPanel.setPullRefreshEnabled(false);
    layoutContainer.addView(listPanel.getContentView());
	  PullToRefreshListView listView = listPanel.getListView();
	  listView.setDividerHeight(0);
	  listView.setDivider(null);
	  listView.setSelector(AppState.appContext.getResources().getDrawable(R.color.vifrification));
	  
	  // The load starts before setOwner runs. LoadListTask only needs dataStore, pageType and
	  // listPanel, and all three are set above.
	  loadData();
	}
	

	public final View getRootView() {
		return this.rootView;
	}

	public final void setOwner(DownloadManageView owner) {
		this.owner = owner;
	}
	
	public final void updateProgress(String packageName, int progress) {
		// Each call starts a new task. ProgressUpdateTask ignores calls made within 8 seconds of
		// the last stamp, so a call may change nothing.
		ProgressUpdateTask task = new ProgressUpdateTask(this, packageName, progress);
		task.execute();
	}

	public final DownloadManageView getOwner() {
		return this.owner;
	}

	public final PullToRefreshListView getListView() {
		return listPanel.getListView();
	}

	public final void notifyDataChanged() {
		if (listPanel != null) {
			listPanel.notifyDataSetChanged();
		}
	}

	public final void pauseAll() {
		// Every loaded item is set to state 3, and the panel gets a new bean list built from
		// items.
		Iterator<GameInfoBean> iterator = items.iterator();
		while (iterator.hasNext()) {
			GameInfoBean bean = iterator.next();
			bean.state = 3;
		}
		listPanel.setDataList(GameInfoListBean.getListViewAdapterBeans(items));
	}

	public final void loadData() {
		// The load runs asynchronously; items and the adapter only change later, in
		// LoadListTask.onPostExecute, not when this method returns.
		LoadListTask task = new LoadListTask(this);
		task.execute();
	}


	
}
