/*
 * Its entries reuse GameInfoBean, the same type used by the game lists.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;

/** A page of the app list. */
public class AppsBean {
	public ArrayList<GameInfoBean> apps = new ArrayList<GameInfoBean>();
}
