/*
 * Writes one download's progress into its row off the UI thread. The list is redrawn on the UI
 * thread only when a row for that package was found. The 8-second throttle reads
 * page.lastLoadTime, which StateUpdateTask also stamps, so a recent state change also holds
 * progress back.
 */
package com.tortetra.gamebox.download.view;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.ListViewAdapterData.ListViewAdapterBean;

import java.util.Date;
import java.util.Iterator;

final class ProgressUpdateTask extends AsyncTask<Object, Integer, Boolean> {
	private final String packageName;
	private final int progress;
  final DownloadListPage page;
  
	ProgressUpdateTask(DownloadListPage page, String pName, int progress) {
		this.page = page;
    this.packageName = pName;
		this.progress = progress;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return this.updateProgressInBackground();
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		super.onPostExecute(loaded);
		if (loaded)
			this.page.listPanel.notifyDataSetChanged();
	}

	private Boolean updateProgressInBackground() {
		// Updates arriving within 8 seconds of the previous one are skipped
		boolean shouldUpdate = (page.lastLoadTime == 0L)
				|| (new Date().getTime() - page.lastLoadTime > 8000L);
		if (!shouldUpdate)
			return false;

		// The stamp is set before the search, so even a call that finds no row starts a new
		// window. For example, updates at 0, 5 and 9 seconds apply the first and the last.
		page.lastLoadTime = new Date().getTime();
		boolean hasUpdate = false;
		try {
			Iterator<ListViewAdapterBean> iterator = page.listPanel.getDataList()
					.iterator();

			while (iterator.hasNext()) {
				ListViewAdapterBean bean = iterator.next();
				if ((bean != null) && ((bean.mOriginalObj instanceof GameInfoBean))) {
					GameInfoBean item = (GameInfoBean) bean.mOriginalObj;
					// Only the first matching row is changed.
					if (this.packageName.equals(item.packageName)) {
						hasUpdate = true;
						item.progress = this.progress;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasUpdate;
	}
	
}
