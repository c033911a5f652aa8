/*
 * Consumes every group-header tap. The two groups that LeftPanelLayout expands at startup
 * therefore can't be collapsed by tapping.
 */
package com.tortetra.gamebox.view.leftmenu;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final LeftPanelLayout panel;


	GroupClickListener(final LeftPanelLayout panel)
	{
		this.panel = panel;
	}


	@Override
	public final boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition,
			final long id)
	{
		return true; // 返回true表示阻止ExpandableListView默认处理
	}
}
