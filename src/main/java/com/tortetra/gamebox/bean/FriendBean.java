/*
 * Text fields start as empty strings, so unset values are never null.
 */
package com.tortetra.gamebox.bean;

/** A friendship of the logged-in account (accountNum) with friendNum. */
public class FriendBean {
	public String accountNum = "";
	public String friendNum = "";
	public String createTime = "";
}
