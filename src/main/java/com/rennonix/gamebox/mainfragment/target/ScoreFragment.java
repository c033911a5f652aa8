/*
 * Score page with an account header (logo, nickname, score) above a GameTypeView that fills the
 * content area. The constructor only finds the header views, and they keep their layout defaults
 * until refreshAccount is called. refreshAccount fills them from AppState and makes the header
 * open the account screen.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.search.activity.GameTypeView;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.util.ImageUtils;

/**
 * 积分页
 */
public final class ScoreFragment extends BasePage {
	private View rootView;

	private ViewGroup accountLayout;
	private RelativeLayout contentLayout;

	private ImageView logoView;
	private TextView nameView, scoreView;
	private GameTypeView searchWidget;

	public ScoreFragment(Activity activity) {
		this.activity = activity;
		rootView = AppState.layoutInflater.inflate(R.layout.score_main, null);
		
		accountLayout = (ViewGroup) rootView.findViewById(R.id.layout_account);

		contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
		logoView = (ImageView) rootView.findViewById(R.id.img_logo);
		nameView = (TextView) rootView.findViewById(R.id.txt_name);
		scoreView = (TextView) rootView.findViewById(R.id.txt_score);

		searchWidget = new GameTypeView(activity);
		contentLayout.addView(searchWidget.getContentView(), AppConfig.matchParams);
	}

	public final View getRootView() {
		return rootView;
	}

	public final void refreshAccount() {
		// Without a logged-in player nothing changes: earlier values and any listener already set
		// stay in place.
		if (AppState.loggedIn && AppState.player != null) {
			nameView.setText(AppState.player.nickName);
			scoreView.setText(AppState.player.score + "");
			ImageUtils.displayImage(logoView, AppState.player.logo, R.drawable.default_account);
			// Each call sets a new listener, replacing the previous one.
			accountLayout.setOnClickListener(new AccountClickListener(this));
		}
	}
}
