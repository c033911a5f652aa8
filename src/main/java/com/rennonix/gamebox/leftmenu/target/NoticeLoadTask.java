package com.rennonix.gamebox.leftmenu.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.NoticeListbean;

final class NoticeLoadTask extends AsyncTask {

	final NoticeListView activity;

	NoticeLoadTask(NoticeListView activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Runs off the UI thread and appends one page of stored notices, so repeated runs add to
		// the existing list.
		activity.notices.addAll(activity.noticeStore.getNotices(activity.pageIndex));
		return false;
	}

	@Override
	public final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		NoticeListView.applyState(activity, 2);
		activity.listView.setItems(NoticeListbean.getListViewAdapterBeans(activity.notices));
		activity.resetPage();
	}

}
