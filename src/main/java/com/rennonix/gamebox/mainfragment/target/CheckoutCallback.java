/*
 * Callback that a bottom bar fires when the user asks to check out.
 */
package com.rennonix.gamebox.mainfragment.target;

public interface CheckoutCallback {

	void onCheckout();

}
