/*
 * Loads one page of notices off the UI thread into the owner's shared list, then shows the whole
 * list again.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.NoticeListbean;

final class NoticeLoadTask extends AsyncTask {

	final NoticeListView owner;

	NoticeLoadTask(NoticeListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Appends rather than replaces, so earlier pages stay; the returned false is not used by
		// onPostExecute.
		owner.notices.addAll(owner.noticeStore.getNotices(owner.pageIndex));
		return false;
	}

	@Override
	public final void onPostExecute(Object result) {
		super.onPostExecute(result);
		NoticeListView.applyState(owner, 2);
		owner.listView.setItems(NoticeListbean.getListViewAdapterBeans(owner.notices));
		owner.resetPage();
	}

}
