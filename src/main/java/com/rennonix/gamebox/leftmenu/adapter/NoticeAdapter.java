/*
 * Keeps two separate collections: the notice rows, and the notice details keyed by notice id. A
 * group's child count depends on whether its id is in the details map, so a notice expands to its
 * text only after addDetail. setItems and clear notify the list, but addDetail does not, so a new
 * detail appears on the list's next refresh. clear empties only the rows, so details already
 * fetched stay for a later setItems.
 */
package com.rennonix.gamebox.leftmenu.adapter;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ListViewAdapterData;
import com.tortetra.gamebox.bean.NoticeBean;
import com.tortetra.gamebox.bean.NoticeDetailBean;

import java.util.ArrayList;

/**
 * 系统公告: one group per notice (its row's mOriginalObj is a NoticeBean); a group gets its one child,
 * the text, once the detail of that notice id has arrived.
 */
public final class NoticeAdapter extends BaseExpandableListAdapter
{
	/**
	 * Holds copies of the rows passed to setItems. Each row's mOriginalObj must be a NoticeBean,
	 * or getGroup throws ClassCastException.
	 */
	private final ArrayList<ListViewAdapterData.ListViewAdapterBean> groups = new ArrayList<ListViewAdapterData.ListViewAdapterBean>();
	/**
	 * Stores one detail per notice id; a second detail with the same id replaces the first.
	 */
	private final SparseArray<NoticeDetailBean> details = new SparseArray<NoticeDetailBean>();
	
	public ListViewAdapterData.ListViewAdapterBean getGroupBean(int groupPosition)
	{
		return groups.get(groupPosition);
	}
	
	/**
	 * Replaces the groups.
	 */
	public void setItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> items)
	{
		groups.clear();
		groups.addAll(items);
		notifyDataSetChanged();
	}
	
	public void addDetail(NoticeDetailBean detail)
	{
		details.put(detail.id, detail);
	}
	
	public void clear()
	{
		groups.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount()
	{
		return groups.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition)
	{
		// For example, notice id 7 with a detail stored under 7 gives 1; with nothing stored under
		// 7 it gives 0.
		return details.get(getGroup(groupPosition).id) != null ? 1 : 0;
	}
	
	@Override
	public NoticeBean getGroup(int groupPosition)
	{
		return (NoticeBean) groups.get(groupPosition).mOriginalObj;
	}
	
	@Override
	public NoticeDetailBean getChild(int groupPosition, int childPosition)
	{
		return details.get(getGroup(groupPosition).id);
	}
	
	@Override
	public long getGroupId(int groupPosition)
	{
		// The notice id serves as the group id, although hasStableIds still reports false.
		return getGroup(groupPosition).id;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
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
		if (convertView == null)
			convertView = AppState.layoutInflater.inflate(R.layout.notice_group, parent, false);
		NoticeBean notice = getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.txt_title)).setText(notice.title);
		((TextView) convertView.findViewById(R.id.txt_time)).setText(notice.createTime);
		// The new label is set on every bind, because the row view may be a recycled one.
		convertView.findViewById(R.id.txt_new).setVisibility(notice.isNew ? View.VISIBLE : View.GONE);
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = AppState.layoutInflater.inflate(R.layout.notice_child, parent, false);
		// This is reached only when getChildrenCount returned 1, so the detail here is present.
		NoticeDetailBean detail = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.txt_content)).setText(Html.fromHtml(detail.content));
		((TextView) convertView.findViewById(R.id.txt_from)).setText(detail.from + "　" + detail.createTime);
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}
}
