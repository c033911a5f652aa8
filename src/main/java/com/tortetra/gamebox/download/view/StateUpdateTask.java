/*
 * Marks one package's row with state 3 off the UI thread. The list is redrawn on the UI thread
 * only if a row matched. DownloadManageReceiver starts this task on the normal page for download
 * state 2, and it shares page.lastLoadTime with ProgressUpdateTask.
 */
package com.tortetra.gamebox.download.view;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.ListViewAdapterData.ListViewAdapterBean;

import java.util.Date;
import java.util.Iterator;

final class StateUpdateTask extends AsyncTask<Object, Integer, Boolean> {
		private final String packageName;
		private final int state;
    final DownloadListPage page;
    
		StateUpdateTask(DownloadListPage page, String pName) {
			this.page = page;
      this.packageName = pName;
			// The state is fixed at 3, the same value pauseAll gives every item.
			this.state = 3;
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return this.updateStateInBackground();
		}

		@Override
		protected void onPostExecute(Boolean loaded) {
			super.onPostExecute(loaded);
			if (loaded) {
				this.page.listPanel.notifyDataSetChanged();
			}
		}

		private Boolean updateStateInBackground() {
			// A state change is never skipped. Stamped before the search, so a miss still blocks
			// progress updates for 8 seconds.
			page.lastLoadTime = new Date().getTime();
			boolean hasUpdate = false;
			try {
				Iterator<ListViewAdapterBean> iterator = page.listPanel.getDataList()
						.iterator();

				while (iterator.hasNext()) {
					ListViewAdapterBean bean = iterator.next();
					if ((bean != null) && ((bean.mOriginalObj instanceof GameInfoBean))) {
						GameInfoBean item = (GameInfoBean) bean.mOriginalObj;
						// Only the first row with this package changes; if no row matches,
						// hasUpdate stays false and nothing is redrawn.
						if (this.packageName.equals(item.packageName)) {
							hasUpdate = true;
							item.state = this.state;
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
