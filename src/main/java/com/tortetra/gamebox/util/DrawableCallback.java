/*
 * Callback that receives a loaded drawable together with the id it was requested under.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawableLoaded(Drawable d, String id);
}
