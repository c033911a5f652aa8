/*
 * Wraps a PullToRefreshExpandableListView that fills its parent, and keeps the NoticeAdapter and
 * refresh listener aside until init() binds them. The group click listener is set at once. Callers
 * must call init() before the list can show rows or react to a pull, and use getView() to add it
 * to a screen.
 */
package com.tortetra.gamebox.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.rennonix.gamebox.leftmenu.adapter.NoticeAdapter;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ListViewAdapterData;

import java.util.ArrayList;

/**
 * A pull-to-refresh expandable list of notices with its adapter. Pulling calls the
 * ExpandRefreshListener.
 */
public final class RefreshableExpandableList {
	private final PullToRefreshExpandableListView listView;
	private final NoticeAdapter adapter;
	private final ExpandRefreshListener refreshListener;

	public RefreshableExpandableList(ExpandRefreshListener refreshListener, ExpandableListView.OnGroupClickListener groupClickListener, NoticeAdapter adapter) {
		this.refreshListener = refreshListener;
		this.adapter = adapter;
		listView = new PullToRefreshExpandableListView(AppState.appContext);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setOnGroupClickListener(groupClickListener);
	}

	/** Binds the adapter and the refresh listener; call once the list's listeners are set. */
	public void init() {
		// Adapter first, then the refresh listener; the constructor sets neither, so skipping init
		// leaves the list empty.
		listView.setExpandableAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
	}

	public PullToRefreshExpandableListView getListView() {
		return listView;
	}

	public View getView() {
		return listView;
	}

	/** Replaces the groups. */
	public void setData(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		adapter.setItems(list);
	}

	public void setItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		setData(list);
	}
}
