/*
 * Holds one page of comments as cast from a reply's data in CommentReplyPanel, and wraps any
 * comment list into list-adapter rows through ListViewAdapterData.wrap.
 */
package com.tortetra.gamebox.bean.comment;

import java.util.ArrayList;
import java.util.List;

import com.tortetra.gamebox.bean.ListViewAdapterData;

public class CommentInfoListBean {
	public ArrayList<CommentInfoBean> comments = new ArrayList<CommentInfoBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<CommentInfoBean> comments) {
		return ListViewAdapterData.wrap(comments);
	}
}
