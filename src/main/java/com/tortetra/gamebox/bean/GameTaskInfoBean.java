/*
 * Field names keep the capitalisation used here. Text fields start empty and numbers start at
 * zero, so an unset UserTaskStatus is 0, which matches none of the listed states.
 */
package com.tortetra.gamebox.bean;

/** A task the player took: UserTaskStatus 1 checking, 2 reward to claim, 3 failed, 4 finished. */
public class GameTaskInfoBean {
	public int Id;
	public int Type;
	public String Title = "";
	public String Icon = "";
	public int Score;
	public String EndTime = "";
	public String CreateTime = "";
	public String UserTaskCreateTime = "";
	public int UserTaskStatus;
	public String CheckTime = "";
}
