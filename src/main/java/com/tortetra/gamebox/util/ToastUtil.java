/*
 * Shows short toasts through one Toast reused for every message, so new text replaces what is on
 * screen instead of queueing behind it.
 */
package com.tortetra.gamebox.util;

import android.content.Context;
import android.widget.Toast;

import com.tortetra.gamebox.AppState;

public final class ToastUtil {
	
	/**
	 * Created on first use from the application context and kept for the life of the process.
	 */
	private static Toast toast;
	
	public static void showToast(int id) {
		final Context context = AppState.appContext;
		if (toast == null) {
			toast = Toast.makeText(context, context.getString(id),
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(context.getString(id));
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	public static void showToast(String body) {
		final Context context = AppState.appContext;
		if (toast == null) {
			toast = Toast.makeText(context, body,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(body);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

}
