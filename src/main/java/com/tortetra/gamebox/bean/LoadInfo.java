/*
 * Plain holder for one download's total size, completed size and URL, all filled in by its
 * constructor.
 */
package com.tortetra.gamebox.bean;

/** Size and progress of one download. */
public class LoadInfo {
	public int fileSize;
	public int completeSize;
	public String url;

	public LoadInfo(int fileSize, int completeSize, String url) {
		this.fileSize = fileSize;
		this.completeSize = completeSize;
		this.url = url;
	}
}
