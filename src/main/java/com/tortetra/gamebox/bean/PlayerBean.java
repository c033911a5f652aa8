/*
 * Serializable account record with public fields. Strings start empty and numbers start at zero.
 * The two setters only assign, so setting the fields directly gives the same result.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;

/** An account: the logged-in player, a friend or a nearby player (x longitude, y latitude). */
public class PlayerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String accountNum = "";
	public String password = "";
	public String nickName = "";
	public String logo = "";
	public String city = "";
	public String sign = "";
	public String CreateTime = "";
	public int score;
	public boolean sexy;
	public double x;
	public double y;

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
