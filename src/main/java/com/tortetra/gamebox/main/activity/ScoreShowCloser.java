/*
 * Finishes ScoreShowActivity either on a click or when run as a posted Runnable; both paths end in
 * run().
 */
package com.tortetra.gamebox.main.activity;

import android.view.View;

final class ScoreShowCloser implements View.OnClickListener, Runnable {
	final ScoreShowActivity activity;

	ScoreShowCloser(ScoreShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		run();
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
