/*
 * Plain public-field record of one notice's full text; strings start empty.
 */
package com.tortetra.gamebox.bean;

/** The text of a notice. */
public class NoticeDetailBean {
	public int id;
	public int level;
	public int sort;
	public String title = "";
	public String content = "";
	public String createTime = "";
	public String from = "";
}
