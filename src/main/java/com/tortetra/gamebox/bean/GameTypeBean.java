/*
 * Serializable with a fixed serialVersionUID of 1. Text fields start empty, so an unset icon
 * already counts as empty.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;

/** A game category; logo is a local drawable used when icon is empty. */
public class GameTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int parentId;
	public String typeName = "";
	public String icon = "";
	public int logo;
}
