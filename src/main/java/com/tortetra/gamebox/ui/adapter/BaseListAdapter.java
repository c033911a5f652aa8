/*
 * Holds rows in an ArrayList and a TreeSet of selected positions, and serves them to a ListView
 * through EndlessAdapter. The framework's getView passes down a chain of three overridable
 * methods, whose default returns convertView unchanged, then reports the bound position so the
 * last row can start a load-more. All row changes go through addEntries, setItems or clear, each
 * of which notifies the list.
 */
package com.tortetra.gamebox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ListViewAdapterData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Endless adapter over ListViewAdapterBean rows. Subclasses bind a row by overriding one of
 * getView(int, View), getItemView(int, View) or bindItemView(int, View); rows can be selected by
 * position.
 */
public abstract class BaseListAdapter extends EndlessAdapter {
	private final ArrayList<ListViewAdapterData.ListViewAdapterBean> entries = new ArrayList<ListViewAdapterData.ListViewAdapterBean>();
	private final TreeSet<Integer> selected = new TreeSet<Integer>();
	/**
	 * Public and set to the application context; subclasses may use it or replace it.
	 */
	public Context context = AppState.appContext;
	/** The list the rows are shown in, handed to ImageUtils.displayListImage. */
	protected ListView parentView;

	protected BaseListAdapter(OnLoadMoreListener listener) {
		super(listener);
	}

	public void setListView(ListView listView) {
		parentView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getView(position, convertView);
		// Called after the row is built, so reaching the last position can start a load-more.
		onRowShown(position);
		return view;
	}

	public View getView(int position, View convertView) {
		return getItemView(position, convertView);
	}

	public View getItemView(int position, View convertView) {
		return bindItemView(position, convertView);
	}

	public View bindItemView(int position, View convertView) {
		return convertView;
	}

	public ArrayList<ListViewAdapterData.ListViewAdapterBean> getEntries() {
		return entries;
	}

	/**
	 * ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to count minus 1.
	 */
	public ListViewAdapterData.ListViewAdapterBean getEntry(int position) {
		return getEntries().get(position);
	}

	public ListViewAdapterData.ListViewAdapterBean getItemBean(int position) {
		return getEntry(position);
	}

	public ListViewAdapterData.ListViewAdapterBean getListItem(int position) {
		return getEntry(position);
	}

	public ListViewAdapterData.ListViewAdapterBean getAdapterBean(int position) {
		return getEntry(position);
	}

	@Override
	public ListViewAdapterData.ListViewAdapterBean getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it names a slot rather than a row and is reused after
		// setItems.
		return position;
	}

	public int getEntryCount() {
		return getEntries().size();
	}

	public int getDataCount() {
		return getEntryCount();
	}

	@Override
	public int getCount() {
		return getEntryCount();
	}

	/** Appends rows. */
	public void addEntries(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		getEntries().addAll(list);
		notifyDataSetChanged();
	}

	/** Replaces all rows. */
	public void setItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> list) {
		// clear and addEntries each notify the list, so a replace sends two change notices; the
		// selection is dropped too.
		clear();
		addEntries(list);
	}

	/** Removes all rows and the selection. */
	public void clear() {
		getEntries().clear();
		selected.clear();
		notifyDataSetChanged();
	}

	public void clearData() {
		clear();
	}

	public void reset() {
		clear();
	}

	public boolean isSelected(int position) {
		return selected.contains(position);
	}

	public void toggleSelection(int position) {
		// TreeSet.remove returns false when the position was not selected, so one call either adds
		// or removes it.
		if (!selected.remove(position)) {
			selected.add(position);
		}
	}

	public void selectItem(int position) {
		toggleSelection(position);
	}

	public void selectAll() {
		for (int i = 0; i < getEntryCount(); i++) {
			selected.add(i);
		}
	}

	public void deselectAll() {
		selected.clear();
	}

	/** Selected rows in list order. */
	public List<ListViewAdapterData.ListViewAdapterBean> getSelectedItems() {
		List<ListViewAdapterData.ListViewAdapterBean> items = new ArrayList<ListViewAdapterData.ListViewAdapterBean>();
		// TreeSet iterates in ascending order; for example, selecting 5 and then 2 yields rows 2
		// and 5.
		for (int position : selected) {
			items.add(getEntry(position));
		}
		return items;
	}
}
