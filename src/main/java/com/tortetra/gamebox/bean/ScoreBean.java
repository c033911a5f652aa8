/*
 * Extends the base reply with the number of points granted.
 */
package com.tortetra.gamebox.bean;

/** Reply of a points reward (download, install, share, partner): points added and the message. */
public class ScoreBean extends ResponseBean {
	public int score;
}
