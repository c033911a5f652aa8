// Stand-in for the handmark Android-PullToRefresh library (not on Maven Central): PullToRefreshExpandableListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** The inner list takes the XML attributes and the id android.R.id.list, as ExpandableListActivity wants. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {
	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView list = new ExpandableListView(context, attrs);
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		ExpandableListView list = getRefreshableView();
		int count = list.getCount();
		if (count == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() >= count - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
