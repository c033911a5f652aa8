/*
 * Base reply shape; result starts false and msg starts empty until filled.
 */
package com.tortetra.gamebox.bean;

/** Reply of an action request: whether it worked, and the text to show. */
public class ResponseBean {
	public boolean result;
	public String msg = "";
}
