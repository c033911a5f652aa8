/*
 * Extends the base reply with the points the claim awarded.
 */
package com.tortetra.gamebox.bean;

/** Reply of a task reward claim. */
public class TaskResponse extends ResponseBean {
	public int score;
}
