/*
 * Forwards a tap to FeedbackActivity.submitFeedback for the activity passed in at construction.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FeedbackActivity.submitFeedback(activity);
	}

}
