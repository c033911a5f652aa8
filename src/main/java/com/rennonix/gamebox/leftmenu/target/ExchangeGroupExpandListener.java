/*
 * Keeps one exchange group open at a time: when a group expands, every other group index is
 * collapsed.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.widget.ExpandableListView;

final class ExchangeGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final ExchangeLoadTask task;

	ExchangeGroupExpandListener(ExchangeLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		// The size of exchangeList is taken as the group count; e.g. with 3 records, expanding
		// group 1 collapses groups 0 and 2.
		for (int j = 0; j < task.activity.exchangeList.size(); j++) {
			if (j != groupPosition) // 收拢除点击之外的其他栏目
				task.activity.getExpandableListView().collapseGroup(j);
		}
	}

}
