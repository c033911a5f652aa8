/*
 * Builds the dialog from R.layout.loading_dialog without a title bar, and keeps its message
 * TextView for later setMessage calls.
 */
package com.tortetra.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.rennonix.gamewoo.R;

/**
 * Small dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {

	private final TextView messageText;

	public LoadingDialog(Context context, String message) {
		super(context);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_dialog);
		messageText = (TextView) findViewById(R.id.txt_loading_message);
		messageText.setText(message);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void showDialog() {
		show();
	}
}
