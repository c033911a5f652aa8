/*
 * Checked exception that other exceptions extend, with an optional message.
 */
package com.tortetra.gamebox.exception;

public class BaseException extends Exception {

	public BaseException() {
	}

	public BaseException(String message) {
		super(message);
	}
}
