/*
 * Loads one page's game list off the UI thread. loadInBackground collects beans from the database
 * or from the stored game info, depending on pageType, and then copies them into this task's own
 * list, keeping only the first bean for each package. onPostExecute then swaps that list into
 * page.items, so page.items is only replaced on the UI thread.
 */
package com.tortetra.gamebox.download.view;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;


/**
 * Builds a new page.items from the source chosen by pageType, then puts it in place and rebinds the
 * adapter on the UI thread.
 */
final class LoadListTask extends AsyncTask<Object, Integer, Boolean> {

	  final DownloadListPage page;
	  private final ArrayList<GameInfoBean> items = new ArrayList<GameInfoBean>();
		LoadListTask(DownloadListPage page) {
			this.page = page;
		}
	
		@Override
		protected Boolean doInBackground(Object... params) {
			return this.loadInBackground();
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			super.onPostExecute(loaded);
			page.items = items;
			page.listPanel.getAdapter().setItems(
					GameInfoListBean.getListViewAdapterBeans(page.items));
			page.listPanel.notifyDataSetChanged();
		}

		private Boolean loadInBackground() {
			List<GameInfoBean> list = new ArrayList<GameInfoBean>();
			// Only the type 2 source is guarded: a RuntimeException there shows its message as a
			// toast and leaves the list empty.
			if (page.pageType == 1) {
				list.addAll(page.dataStore.queryDownloading());
			} else if (page.pageType == 2) {
				try {
					list.addAll(GameInfoListBean.withInstallStatus(FileUtil.getGameInfoList()));
				} catch (RuntimeException e) {
					ToastUtil.showToast(e.getMessage());
				}
			} else {
				list.addAll(page.dataStore.queryByState(5));
			}
			try {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					// Games whose package is already listed are skipped
					boolean shouldAdd = true;
					GameInfoBean info = list.get(i);
					// This scan makes the copy quadratic in the list size. For example, beans with
					// packages a, b, a end up in items as a, b.
					for (int j = 0; j < items.size(); j++) {
						if (items.get(j).packageName
								.equals(info.packageName)) {
							shouldAdd = false;
							break;
						}
					}
					if (shouldAdd)
						items.add(info);
				}
			} catch (Exception e) {
				// If the copy fails, for example on a null packageName, items falls back to the
				// full list, duplicates included.
				e.printStackTrace();
				items.clear();
				items.addAll(list);
			}
			return false;
		}

	}
