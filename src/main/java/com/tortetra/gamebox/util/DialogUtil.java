/*
 * Writes gravity, size and offset into the dialog window's attributes; the change takes effect
 * only once setAttributes writes them back.
 */
package com.tortetra.gamebox.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public final class DialogUtil {

	/** Places the dialog window: gravity, size (-1 = match parent) and offset. */
	public static void applyWindowLayout(Dialog dialog, int gravity, int width, int height, int x, int y) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = gravity;
		lp.width = width;
		lp.height = height;
		lp.x = x;
		lp.y = y;
		window.setAttributes(lp);
	}
}
