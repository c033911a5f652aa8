/*
 * Keeps one shared static inflater, AppState.layoutInflater, pointing at the Activity that was
 * most recently created or resumed. Only those two callbacks write the field, and the rest do
 * nothing. It takes effect only after being registered with
 * Application.registerActivityLifecycleCallbacks.
 */
package com.tortetra.gamebox;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AppState.layoutInflater the inflater of the screen being created or shown, so the views it
 * inflates have that Activity as their context (a photo page closes its screen with it).
 */
final class ScreenInflater implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AppState.layoutInflater = activity.getLayoutInflater();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Resume also writes the field, so going back to an earlier screen replaces the inflater
		// of a screen that has since closed.
		AppState.layoutInflater = activity.getLayoutInflater();
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
