/*
 * Holds a list of tasks and wraps any task list into list-adapter rows through
 * ListViewAdapterData.wrap.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskListBean {
	public ArrayList<TaskInfoBean> tasks = new ArrayList<TaskInfoBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<TaskInfoBean> tasks) {
		return ListViewAdapterData.wrap(tasks);
	}
}
