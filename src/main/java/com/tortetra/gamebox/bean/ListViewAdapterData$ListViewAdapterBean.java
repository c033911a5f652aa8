package com.tortetra.gamebox.bean;

/**
 * One row of a list adapter. Three download views import it by this binary name; the nested
 * name ListViewAdapterData.ListViewAdapterBean (used everywhere else) is a subclass of it.
 */
public class ListViewAdapterData$ListViewAdapterBean {
	public Object mOriginalObj;
}
