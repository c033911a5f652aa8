/*
 * Opens ScoreRuleActivity with the app's transition when the main screen's top-bar right button is
 * tapped. It holds the main activity only to start the new screen from it.
 */
package com.altetro.sliding2;

import android.view.View;

import com.rennonix.gamebox.leftmenu.target.ScoreRuleActivity;
import com.rennonix.gamebox.util.ActivityNavigator;

/**
 * The top bar's right button opens the score rules.
 */
final class RuleButtonListener implements View.OnClickListener {
	final LeftMenuMainActivity activity;

	RuleButtonListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		ActivityNavigator.startActivityWithTransition(this.activity, ScoreRuleActivity.class);
	}
}
