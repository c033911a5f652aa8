/*
 * Subclasses the app's application so external storage reads as mounted from the start of
 * onCreate, because the state is set before the app's own startup runs.
 */
package com.rennonix.gamewoo;

import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import com.tortetra.gamebox.GameBoxApplication;

/** The app's application class on a device with an SD card, as the tests and the start use it. */
public class SdCardApplication extends GameBoxApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
