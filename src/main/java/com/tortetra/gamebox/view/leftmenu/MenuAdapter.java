/*
 * Supplies the left menu's two groups and their child rows from fixed arrays of group titles,
 * child titles and child icons. childIcons[g][c] must line up with childTitles[g][c], and the same
 * positions drive ChildClickListener's switch, so a row change has to be made in all three places.
 * Rows are inflated only when no recycled view is offered; a holder stored as the view's tag is
 * reused after that. Ids are plain array positions, which stay stable because the arrays never
 * change after construction.
 */
package com.tortetra.gamebox.view.leftmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.ResourceHelper;

/***
 * 菜单数据适配器
 */
public final class MenuAdapter extends BaseExpandableListAdapter
{
	/**
	 * Resolved once, when the adapter is constructed.
	 */
	private String[] groupTitles = // 定义组节点名称
	{ ResourceHelper.getString(R.string.person_center), ResourceHelper.getString(R.string.person_serve) };

	private String[][] childTitles = // 定义子节点名称
	{
			{ ResourceHelper.getString(R.string.share), ResourceHelper.getString(R.string.exchange_record),
					ResourceHelper.getString(R.string.gold_rule), ResourceHelper.getString(R.string.guide),
					ResourceHelper.getString(R.string.feedback), ResourceHelper.getString(R.string.notice),
					ResourceHelper.getString(R.string.about) },
			{ ResourceHelper.getString(R.string.cooperation), ResourceHelper.getString(R.string.support) } };
	private Context context;
	/**
	 * Same shape as childTitles: seven icons for group 0 and two for group 1.
	 */
	private int[][] childIcons =
	{
			{ R.drawable.icon_share_leftmenu, R.drawable.icon_exchange, R.drawable.icon_rule, R.drawable.icon_guide,
					R.drawable.icon_feedback, R.drawable.icon_notice, R.drawable.icon_about },
			{ R.drawable.icon_cooper, R.drawable.icon_call } };


	public MenuAdapter(final Context context)
	{
		this.context = context;
	}


	// 获取节点子项内容
	@Override
	public final Object getChild(final int groupPosition, final int childPosition)
	{
		// No bounds check; a position outside the arrays throws ArrayIndexOutOfBoundsException.
		return childTitles[groupPosition][childPosition];
	}


	// 获取子项ID
	@Override
	public final long getChildId(final int groupPosition, final int childPosition)
	{
		return childPosition;
	}


	// 获取子项View
	@Override
	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			final View convertView, final ViewGroup parent)
	{
		View view;
		ChildViewHolder holder;
		// With no recycled row to reuse, a new row is inflated and its views are cached in a
		// holder kept as the tag.
		if (convertView == null)
		{
			view = AppState.layoutInflater.inflate(R.layout.menu_item_child, null);
			holder = new ChildViewHolder();
			holder.backgroundImage = (ImageView)view.findViewById(R.id.img_bg);
			holder.markImage = (ImageView)view.findViewById(R.id.img_mark);
			holder.titleText = (TextView)view.findViewById(R.id.txt_item);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (ChildViewHolder)view.getTag();
		}
		// 设置标题文字
		holder.titleText.setText(getChild(groupPosition, childPosition).toString());
		// Indexed the same way as the title, e.g. group 1, child 1 gets icon_call.
		holder.backgroundImage.setBackgroundResource(childIcons[groupPosition][childPosition]);


		// Both branches set visibility because a recycled row keeps whatever it showed last.
		// Without the else, a group 1 row could show the mark.
		if (groupPosition == 0)
		{
			holder.markImage.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.markImage.setVisibility(View.GONE);
		}
		return view;
	}


	// 获取指定组中的子节点数目
	@Override
	public final int getChildrenCount(final int groupPosition)
	{
		// Gives 7 for group 0 and 2 for group 1.
		return childTitles[groupPosition].length;
	}


	// 获取指定组中的数据
	@Override
	public final Object getGroup(final int groupPosition)
	{
		return groupTitles[groupPosition];
	}


	// 获取组数目
	@Override
	public final int getGroupCount()
	{
		// Always 2, matching the expand loop in LeftPanelLayout.
		return groupTitles.length;
	}


	// 获取组的ID
	@Override
	public final long getGroupId(final int groupPosition)
	{
		return groupPosition;
	}


	// 获取组的View
	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
			final ViewGroup parent)
	{
		View view;
		GroupViewHolder holder;
		if (convertView == null)// 如果不存在，则创建组视图对象
		{
			view = AppState.layoutInflater.inflate(R.layout.menu_item, null);
			holder = new GroupViewHolder();
			holder.titleText = (TextView)view.findViewById(R.id.txt_title);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (GroupViewHolder)view.getTag();
		}
		// 设置标题文字
		holder.titleText.setText(getGroup(groupPosition).toString());
		return view;
	}


	// 判断数据的key值是否固定
	@Override
	public final boolean hasStableIds()
	{
		// True holds because ids are positions in arrays that never change.
		return true;
	}


	// 是否要将子节点ID选择暴露给用户，如果暴露，则子视图可接受点击事件
	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition)
	{
		// Returning true keeps every child row enabled, so taps reach ChildClickListener.
		return true;
	}
}
