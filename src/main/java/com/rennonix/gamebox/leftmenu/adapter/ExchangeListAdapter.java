/*
 * Backs an expandable list of exchange records from a list of GoodsBean owned by the caller. Each
 * goods is both a group and that group's single child, so the group view and child view read the
 * same object. The list reference is kept, not copied, so any change to it needs
 * notifyDataSetChanged before the view shows it.
 */
package com.rennonix.gamebox.leftmenu.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.GoodsBean;

import java.util.ArrayList;

/**
 * 兑换记录: one group per exchanged goods (name and time), its one child the exchange's details.
 */
public final class ExchangeListAdapter extends BaseExpandableListAdapter
{
	private final android.app.Activity activity;
	private final ArrayList<GoodsBean> exchangeList;
	
	public ExchangeListAdapter(android.app.Activity activity, ArrayList<GoodsBean> exchangeList)
	{
		this.activity = activity;
		this.exchangeList = exchangeList;
	}
	
	@Override
	public int getGroupCount()
	{
		return exchangeList.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition)
	{
		// There is always exactly one child: the details row of the same goods.
		return 1;
	}
	
	@Override
	public GoodsBean getGroup(int groupPosition)
	{
		return exchangeList.get(groupPosition);
	}
	
	@Override
	public GoodsBean getChild(int groupPosition, int childPosition)
	{
		return exchangeList.get(groupPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are plain positions, and hasStableIds reports false, so the list does not rely on
		// them across data changes.
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return false;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// A row is inflated only when there is none to reuse. Both text views are overwritten on
		// every bind, so recycled rows never show old data.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.exchange_group, parent, false);
		GoodsBean goods = getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.txt_name)).setText(goods.name);
		((TextView) convertView.findViewById(R.id.txt_time)).setText(goods._createTime);
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.exchange_child, parent, false);
		GoodsBean goods = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.txt_count)).setText("数量：" + goods.selectCount + "　消耗哦币：" + goods.score);
		((TextView) convertView.findViewById(R.id.txt_detail)).setText(Html.fromHtml(goods.detail));
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Children only display text and cannot be selected.
		return false;
	}
}
