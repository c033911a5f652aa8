/*
 * Positions and compeleteSize are ints, so a range can address at most 2^31 − 1 bytes. Text fields
 * start empty.
 */
package com.tortetra.gamebox.bean;

/** One download thread's row: its byte range and how much of it is done. */
public class DownloadInfoBean {
	public String name = "";
	public String packageName = "";
	public String url = "";
	public String createTime = "";
	public int versionCode;
	public int threadId;
	public int startPos;
	public int endPos;
	public int compeleteSize;
	public int state;
}
