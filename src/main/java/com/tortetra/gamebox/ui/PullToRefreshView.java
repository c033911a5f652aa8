/*
 * Builds a screen-filling FrameLayout that holds a PagingListView bound to a BaseListAdapter, with
 * an optional empty view stacked beneath it, all on the application context. Callers add
 * getContentView() to their screen, then push rows through addData or setDataList, each of which
 * also calls the list's resetFooter. A pull or a load-more stays open until the caller reports
 * back through onRefreshComplete or onLoadComplete once its request ends. Most public methods are
 * further names that forward to one of these calls.
 */
package com.tortetra.gamebox.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ListViewAdapterData;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.view.NoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list with its adapter, ready to add to a screen. Pulling calls the
 * OnRefreshListener; the adapter's OnLoadMoreListener is asked for more when the last row shows.
 * With a NoDataView, that view shows while the list is empty.
 */
public final class PullToRefreshView {
	private final FrameLayout contentView;
	private final PagingListView listView;
	private final BaseListAdapter adapter;

	public PullToRefreshView(OnRefreshListener refreshListener, AdapterView.OnItemClickListener clickListener, BaseListAdapter adapter) {
		this(refreshListener, clickListener, adapter, null);
	}

	public PullToRefreshView(OnRefreshListener refreshListener, BaseListAdapter adapter, NoDataView noDataView) {
		this(refreshListener, null, adapter, noDataView);
	}

	private PullToRefreshView(OnRefreshListener refreshListener, AdapterView.OnItemClickListener clickListener, BaseListAdapter adapter, View emptyView) {
		this.adapter = adapter;
		// Views are built on the application context, so no Activity is needed to create this
		// class.
		contentView = new FrameLayout(AppState.appContext);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView = new PagingListView(AppState.appContext);
		// With a null listener, no refresh listener is set on the list at all.
		if (refreshListener != null) {
			listView.setOnRefreshListener(refreshListener);
		}
		listView.setRefreshAdapter(adapter);
		listView.setOnItemClickListener(clickListener);
		if (emptyView != null) {
			// Under the list, which stays on top to take pulls.
			contentView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Calling onChanged once by hand sets the empty view for the rows already in the
			// adapter; after that, only the adapter's change notices reach the observer.
			EmptyViewObserver observer = new EmptyViewObserver(emptyView, adapter);
			adapter.registerDataSetObserver(observer);
			observer.onChanged();
		}
		contentView.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContentView() {
		return contentView;
	}

	public View getView() {
		return getContentView();
	}

	public View getLayout() {
		return getContentView();
	}

	public PagingListView getListView() {
		return listView;
	}

	public BaseListAdapter getAdapter() {
		return adapter;
	}

	public void setRefreshEnabled(boolean enabled) {
		listView.setRefreshEnabled(enabled);
	}

	public void setPullRefreshEnabled(boolean enabled) {
		setRefreshEnabled(enabled);
	}

	public void setHasMore(boolean hasMore) {
		listView.setHasMore(hasMore);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		setHasMore(enabled);
	}

	public void setPullLoadEnabled(boolean enabled) {
		setHasMore(enabled);
	}

	/** Appends rows; load-more is allowed again and its footer hidden. */
	public void addData(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		// addEntries notifies the adapter, so the larger row count lets EndlessAdapter fire
		// load-more again when the new last row is bound.
		adapter.addEntries(list);
		listView.resetFooter();
	}

	public void appendItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		addData(list);
	}

	public void addItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		addData(list);
	}

	public void setData(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		addData(list);
	}

	public void updateItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		addData(list);
	}

	/** Replaces all rows. */
	public void setDataList(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		adapter.setItems(list);
		listView.resetFooter();
	}

	public void clearData() {
		// Also clears the adapter's row selection and notifies the list.
		adapter.clear();
	}

	public void clearItems() {
		clearData();
	}

	/**
	 * Returns the adapter's own list, not a copy; changing it directly needs a
	 * notifyDataSetChanged call afterwards to redraw.
	 */
	public ArrayList<ListViewAdapterData.ListViewAdapterBean> getData() {
		return adapter.getEntries();
	}

	@SuppressWarnings("rawtypes")
	public List getDataList() {
		return getData();
	}

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/** Ends the pull-to-refresh state. */
	public void onRefreshComplete() {
		// Nothing here ends a refresh on its own; the caller must call this when its request ends,
		// whether it succeeded or failed.
		listView.stopRefresh();
	}

	public void onRefreshDone() {
		onRefreshComplete();
	}

	/** Ends a load-more. */
	public void onLoadComplete() {
		listView.stopLoadMore();
	}

	public void onLoadMoreDone() {
		onLoadComplete();
	}

	public PullToRefreshView getRefreshView() {
		return this;
	}

	public PullToRefreshView getLoadController() {
		return this;
	}
}
