/*
 * Java serializes enum constants by name, so renaming one changes the wire form.
 */
package com.tortetra.gamebox.bean;

/**
 * Kinds of chat socket messages.
 */
public enum TranObjectType {
	LOGIN, SUCCESS, OFFLINEMESSAGE, MESSAGE, LOGOUT
}
