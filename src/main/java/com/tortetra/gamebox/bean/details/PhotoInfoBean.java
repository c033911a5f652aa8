/*
 * Serializable so that a list of photos can travel as an Intent extra.
 */
package com.tortetra.gamebox.bean.details;

import java.io.Serializable;

/** A screenshot of a game. */
public class PhotoInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String packageName = "";
	public String photoPath = "";
}
