/*
 * Turns any list into adapter rows that each keep a reference to the item itself, so an adapter
 * casts mOriginalObj back to the type it expects.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

/** Wraps beans as adapter rows. */
public class ListViewAdapterData {

	/** One row of a list adapter. */
	public static class ListViewAdapterBean {
		public Object mOriginalObj;
	}

	/** One row per item, each holding the item in mOriginalObj. */
	public static ArrayList<ListViewAdapterBean> wrap(List<?> items) {
		final ArrayList<ListViewAdapterBean> rows = new ArrayList<ListViewAdapterBean>();
		// A null list gives an empty row list rather than null. A null element still gets a row
		// whose mOriginalObj is null.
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
