/*
 * Holds the conversations of the chat list as ChatBean entries.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;

public class ChatListBean {
	public ArrayList<ChatBean> chatBeans = new ArrayList<ChatBean>();
}
