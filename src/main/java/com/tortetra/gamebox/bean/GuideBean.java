/*
 * url starts as an empty string, so it is never null.
 */
package com.tortetra.gamebox.bean;

/** A guide page image. */
public class GuideBean {
	public String url = "";
}
