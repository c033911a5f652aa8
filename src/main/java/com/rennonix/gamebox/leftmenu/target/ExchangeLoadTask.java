/*
 * Applies one fetched page of exchange records to the activity. The background step only reports
 * whether the page is non-empty; onPostExecute, on the UI thread, either appends the page,
 * rebuilds the adapter over the whole list and opens group 0, or shows an empty notice and calls
 * revertPage. Both branches end the pull-to-refresh and dismiss the loading indicator.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.AsyncTask;
import android.widget.Toast;

import com.rennonix.gamebox.leftmenu.adapter.ExchangeListAdapter;

import java.util.ArrayList;

final class ExchangeLoadTask extends AsyncTask {

	final ExchangeActivity activity;
	private final ArrayList list;

	ExchangeLoadTask(ExchangeActivity activity, ArrayList list) {
		super();
		this.activity = activity;
		this.list = list;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Returns an autoboxed Boolean that onPostExecute casts back.
		return list.size() <= 0 ? false : true;
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean) o;
		if (result) {
			// Records accumulate across pages, so the new adapter covers every page loaded so far.
			activity.exchangeList.addAll(list);
			activity.adapter = new ExchangeListAdapter(activity,
					activity.exchangeList);
			activity.setListAdapter(activity.adapter);
			activity.getExpandableListView().expandGroup(0);
			activity.getExpandableListView().setOnGroupExpandListener(new ExchangeGroupExpandListener(ExchangeLoadTask.this));
			activity.refreshView.onRefreshComplete();
		} else {
			// The empty-page branch also calls q on the refresh view after onRefreshComplete.
			Toast.makeText(activity.getApplicationContext(), "亲,木有兑换记录了哩~~", Toast.LENGTH_LONG).show();
			ExchangeActivity.revertPage(activity);
			activity.refreshView.onRefreshComplete();
			activity.refreshView.q();
		}
		ExchangeActivity.dismissLoading(activity);
		super.onPostExecute(result);
	}

}
