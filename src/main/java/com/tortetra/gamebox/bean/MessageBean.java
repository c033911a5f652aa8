/*
 * Serializable chat message with public fields; its text fields start as empty strings, and the
 * fixed serialVersionUID keeps the serialized form stable.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;

/** One chat message; it crosses the chat socket serialized. */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int status;
	public String sender = "";
	public String receiver = "";
	public String content = "";
	public String sendTime = "";
	public String senderLogo = "";
	public boolean isSelf;
}
