/*
 * Text fields start as empty strings, never null, and notReadCount starts at zero.
 */
package com.tortetra.gamebox.bean;

/** A conversation in the chat list. */
public class ChatBean {
	public String accountNum = "";
	public String nickName = "";
	public String iconUrl = "";
	public String lastMessage = "";
	public String lastMessageTime = "";
	public int notReadCount;
}
