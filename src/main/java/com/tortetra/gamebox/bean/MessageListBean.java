/*
 * Serializable wrapper around a message list. A fresh instance holds an empty list, not null.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The offline messages the chat server pushes after login. */
public class MessageListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<MessageBean> messageList = new ArrayList<MessageBean>();
}
