/*
 * Hosts the three download tabs and sends user actions and broadcasts on to them. The constructor
 * inflates the layout, and initViews builds one DownloadListPage for each of types 2, 1 and 3
 * inside a ScreenLayout, then wires the tab and page listeners. currentTab, selectedGame and
 * dataStore are package fields shared with the listener and task classes. handleItemAction stores
 * selectedGame before it opens the delete dialog, and DeleteGameTask reads it later.
 * DownloadManageReceiver turns broadcasts into refreshes, pause-all, and progress or state
 * updates.
 */
package com.tortetra.gamebox.download.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.ListViewAdapterData.ListViewAdapterBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.InstallChecker;
import com.tortetra.gamebox.view.ScreenLayout;

import java.io.File;

public final class DownloadManageView extends BasePage {
	private Dialog deleteDialog;
	private RelativeLayout contentLayout;
	DownloadListPage normalPage;
	private DownloadListPage activityPage;
	DownloadListPage updatePage;
	ScreenLayout pageLayout;

	RadioButton updateRadio;
	RadioButton activityRadio;
	RadioButton normalRadio;

	ColorStateList normalTextColor;
	ColorStateList selectedTextColor;

	RadioGroup tabGroup;

	GameInfoBean selectedGame;
	DownloadDBHelper dataStore;
	/**
	 * 0 is the activity tab, 1 the normal tab and 2 the update tab, matching the page indexes in
	 * pageLayout; TabCheckListener and TabSwitchRunnable set it.
	 */
	int currentTab = 0;
	/**
	 * Set to true here, so the constructor builds the views right away.
	 */
	private boolean autoInit = true;
	/**
	 * Guards initViews so the pages and listeners are built only once, even if refresh runs before
	 * pageLayout exists.
	 */
	private boolean initialized = false;
	private RadioGroup.OnCheckedChangeListener tabListener = new TabCheckListener(this);
	private View rootView;

	View indicator1;
	View indicator2;
	View indicator3;

	public DownloadManageView(Activity activity) {
		this.activity = activity;
		rootView = AppState.layoutInflater.inflate(R.layout.download, null);
		if (autoInit) {
			initViews();
		}
	}
	

	private void initViews() {
		if (!initialized) {
			dataStore = new DownloadDBHelper();
			contentLayout = (RelativeLayout) rootView
					.findViewById(R.id.layout_content_download);
			pageLayout = new ScreenLayout(activity);

			normalPage = new DownloadListPage(activity, 1);
			activityPage = new DownloadListPage(activity, 2);
			updatePage = new DownloadListPage(activity, 3);

			normalPage.setOwner(this);
			activityPage.setOwner(this);
			updatePage.setOwner(this);

			// The order in which pages are added fixes their index: activity 0, normal 1, update
			// 2. PageChangeListener and currentTab rely on this order.
			pageLayout.addView(activityPage.getRootView(),
					AppConfig.matchParams);
			pageLayout
					.addView(normalPage.getRootView(), AppConfig.matchParams);
			pageLayout
					.addView(updatePage.getRootView(), AppConfig.matchParams);

			normalTextColor = activity.getResources().getColorStateList(
					R.color.tv_text_normal);
			selectedTextColor = activity.getResources().getColorStateList(
					R.color.iv_index_color);

			updateRadio = (RadioButton) rootView.findViewById(R.id.rb_update);
			activityRadio = (RadioButton) rootView
					.findViewById(R.id.rb_activity);
			normalRadio = (RadioButton) rootView.findViewById(R.id.rb_normal);
			indicator1 = rootView.findViewById(R.id.view_index_1);
			indicator2 = rootView.findViewById(R.id.view_index_2);
			indicator3 = rootView.findViewById(R.id.view_index_3);
			// The activity label starts highlighted, which matches the initial currentTab of 0.
			activityRadio.setTextColor(selectedTextColor);

			tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_tab);
			tabGroup.setOnCheckedChangeListener(tabListener);

			pageLayout.setOnPageChangeListener(new PageChangeListener(this));
			contentLayout.addView(pageLayout, AppConfig.matchParams);
			initialized = true;
		}
	}

	public final View getRootView() {
		return rootView;
	}

	public final void deleteGame(int type) {
		// The task runs in the background against selectedGame, so selectedGame must already be
		// set.
		final DeleteGameTask task = new DeleteGameTask(this, type);
		task.execute();
	}

	/**
	 * The adapter is read at position - 1, so position 1 maps to item 0. Tab 1 reads normalPage,
	 * tab 2 updatePage and tab 0 activityPage. Actions 0 and 1 open the delete dialog, and 2
	 * uninstalls.
	 */
	public final void handleItemAction(int position, int action) {
		GameInfoBean bean = null;
		try {
			if (currentTab == 1) {
				ListViewAdapterBean adapterBean = (ListViewAdapterBean) normalPage.getListView()
						.getListAdapter().getItem(position - 1);
				bean = (GameInfoBean) adapterBean.mOriginalObj;
			} else {
				ListViewAdapterBean adapterBean = (ListViewAdapterBean) (currentTab == 2 ? updatePage : activityPage).getListView()
						.getListAdapter().getItem(position - 1);
				bean = (GameInfoBean) adapterBean.mOriginalObj;
			}

			if (bean != null) {
				switch (action) {
				case 0:
				case 1:
					// DeleteGameTask reads this field once the positive button has been pressed.
					selectedGame = bean;
					// A new dialog each time, so its button runs this action's delete.
						deleteDialog = new AlertDialog.Builder(activity)
								.setTitle(activity.getString(R.string.delete))
								.setMessage(
										activity.getString(R.string.delete_title))
								.setPositiveButton(
										activity.getString(R.string.delete),
										new DeleteConfirmListener(this, action))
								.setNegativeButton(
										activity.getString(R.string.cancle),
										new CancelDialogListener(this))
								.create();
						// Touching outside the dialog or pressing back closes it without deleting
						// anything.
						deleteDialog.setCanceledOnTouchOutside(true);
						deleteDialog.setCancelable(true);
					deleteDialog.show();
					break;
				case 2:
					// The uninstall screen opens only for an installed package. The stored game
					// info is removed at once when the version's APK file is missing, without
					// waiting for the uninstall to finish.
					boolean isInstalled = InstallChecker
							.isPackageInstalled(activity, bean.packageName);
					String apkName = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT,
							bean.packageName, bean.versionCode);
					if (isInstalled) {
						Uri uri = Uri.parse("package:" + bean.packageName);
						Intent intent = new Intent(Intent.ACTION_DELETE, uri);
						activity.startActivity(intent);
					}

					File f = new File(apkName);
					if (!f.exists()) {
						FileUtil.removeGameInfo(bean.packageName);
					}
					break;
				}
			}
		} catch (NullPointerException e) {
			// A NullPointerException during the lookup or the action is only logged, and the
			// action is dropped.
			e.printStackTrace();
		}

	}

	public final void refresh() {
		// If the views do not exist yet, this builds them instead of reloading; after that, each
		// page reloads asynchronously.
		if (pageLayout == null) {
			if (!initialized) {
				initViews();
			}
		} else {
			normalPage.loadData();
			activityPage.loadData();
			updatePage.loadData();
		}
	}

	public final void postTabSelection(int tab) {

		// The switch runs later on the UI thread. It moves the page and colours the tab but leaves
		// the radio group as it is.
		contentLayout.post(new TabSwitchRunnable(this, tab));

	}

	/**
	 * Receives download broadcasts for one DownloadManageView. The pause-all and refresh actions
	 * are matched first; any other action needs both the download_state and packagename extras, or
	 * it is ignored.
	 */
	public static class DownloadManageReceiver
		extends BroadcastReceiver
	{
		private DownloadManageView owner;
		public DownloadManageReceiver(DownloadManageView owner)
		{
			this.owner = owner;
		}
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ((owner == null) || (intent == null)) {
				return;
			}
			String action = intent.getAction();
			if ("com.rennonix.gamewoo.broadcast.download.pause.all"
					.equals(action)) {
				// Only the normal page is paused.
				owner.normalPage.pauseAll();
				return;
			} else if ("com.rennonix.gamewoo.broadcast.download.refresh"
					.equals(action)) {
				owner.refresh();
				return;
			} else {
				Bundle intentExtras = intent.getExtras();
				if ((intentExtras == null)
						|| (!intentExtras
								.containsKey("download_state"))
						|| (!intentExtras
								.containsKey("packagename"))) {
					return;
				} else {
					int state = intentExtras
							.getInt("download_state");
					String pName = intentExtras
							.getString("packagename");
	
					// State 1 reloads the pages and shows 100 on the normal and update pages. State 2
					// marks the item state 3 on the normal page.
					if (state == 1) {
						owner.refresh();
						owner.normalPage
								.updateProgress(pName, 100);
						owner.updatePage.updateProgress(pName,
								100);
						return;
					} else if (state == 2) {
						StateUpdateTask task = new StateUpdateTask(
								owner.normalPage, pName);
						task.execute();
						return;
					} else if (intentExtras
							.containsKey("download_progress")) {
						int progress = intentExtras
								.getInt("download_progress");
						// Progress broadcasts are dropped while the pages are scrolling.
						if (owner.pageLayout.isScrolling()) {
							return;
						}
						// Only about half of the progress broadcasts update the list
						if (Math.random() < 0.5d) {
							return;
						}
	
						// Only the page of the current tab receives progress; tab 0 receives none.
						if (owner.currentTab == 1) {
							owner.normalPage.updateProgress(pName,
									progress);
						} else if (owner.currentTab == 2) {
							owner.updatePage.updateProgress(pName,
									progress);
						}
					}
				}
	
			}
		}
	}

}
