/*
 * Plain task record with public fields; strings start empty and numbers start at zero until
 * filled.
 */
package com.tortetra.gamebox.bean;

/** A task that earns points. */
public class TaskInfoBean {
	public int Id;
	public int Type;
	public String Title = "";
	public String Condition = "";
	public int Score;
	public String EndTime = "";
	public String CreateTime = "";
	public int Finishes;
	public int Copies;
	public String Banner = "";
}
