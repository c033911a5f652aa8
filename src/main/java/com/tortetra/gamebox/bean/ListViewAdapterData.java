package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

/** Wraps beans as adapter rows; ListViewAdapterData.ListViewAdapterBean is inherited from AdapterRows. */
public class ListViewAdapterData implements AdapterRows {

	/** One row per item, each holding the item in mOriginalObj. */
	public static ArrayList<ListViewAdapterBean> wrap(List<?> items) {
		final ArrayList<ListViewAdapterBean> rows = new ArrayList<ListViewAdapterBean>();
		if (items != null) {
			for (Object item : items) {
				final ListViewAdapterBean row = new ListViewAdapterBean();
				row.mOriginalObj = item;
				rows.add(row);
			}
		}
		return rows;
	}
}

/** Declared here, not inside ListViewAdapterData, so that its class file does not clash with ListViewAdapterData$ListViewAdapterBean. */
interface AdapterRows {
	class ListViewAdapterBean extends ListViewAdapterData$ListViewAdapterBean {
	}
}
