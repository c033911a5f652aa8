/*
 * Plain public-field record of one notice; text starts empty and the flags start false.
 */
package com.tortetra.gamebox.bean;

/** A system notice (a group of the notice list). */
public class NoticeBean {
	public int id;
	public int level;
	public int sort;
	public String title = "";
	public String createTime = "";
	public boolean isNew;
	public boolean isExpand;
	public boolean hasLoadSubDetails;
}
