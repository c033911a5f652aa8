package com.tortetra.gamebox.bean;

/** Read state of a message. */
public class MessageReadBean {
}
