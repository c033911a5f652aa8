/*
 * Plain public-field release record with no logic of its own; strings start empty and numbers
 * start at zero.
 */
package com.tortetra.gamebox.bean;

/** The app's own release record (self-update). */
public class SoftBean {
	public String name = "";
	public String packageName = "";
	public String version = "";
	public int versionCode;
	public String content = "";
	public String downloadUrl = "";
	public String updateTime = "";
	public String about = "";
	public int fileLength;
	public int activateCount;
	public boolean isEnforce;
}
