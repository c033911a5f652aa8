/*
 * Holds a page of tasks as GameTaskInfoBean entries.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;

public class GameTaskListBean {
	public ArrayList<GameTaskInfoBean> tasks = new ArrayList<GameTaskInfoBean>();
}
