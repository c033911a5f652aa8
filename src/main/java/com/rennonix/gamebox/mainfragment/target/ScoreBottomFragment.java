/*
 * Bottom bar that shows the player's current score. refreshScore runs once in the constructor, so
 * a later score change shows only after it is called again.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.ui.BasePage;

public final class ScoreBottomFragment extends BasePage {

	private ViewGroup bottomView;
	private TextView scoreView;

	public ScoreBottomFragment(Activity activity) {
		this.activity = activity;
		bottomView = (RelativeLayout) AppState.layoutInflater.inflate(R.layout.shopping_bottom, null);
		scoreView = (TextView) bottomView.findViewById(R.id.txt_score);
		refreshScore();
	}

	public final View getRootView() {
		return bottomView;
	}

	public final void refreshScore() {
		// When no one is logged in, or player is null, the bar shows 0.
		if (AppState.loggedIn && AppState.player != null) {
			scoreView.setText(AppState.player.score + "");
		} else {
			scoreView.setText("0");
		}
	}
}
