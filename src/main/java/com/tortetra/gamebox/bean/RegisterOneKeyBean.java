/*
 * Adds the issued account number and password to the base result and message.
 */
package com.tortetra.gamebox.bean;

/** Reply of the one-key registration: the new account and its password. */
public class RegisterOneKeyBean extends ResponseBean {
	public String accountNum = "";
	public String password = "";
}
