/*
 * Displays "+N" followed by the coin text, where N is the "score" extra, or 0 when the extra is
 * missing. One ScoreShowCloser handles taps and is also posted to run after 3000 ms, so whichever
 * comes first finishes the activity.
 */
package com.tortetra.gamebox.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.rennonix.gamewoo.R;

/**
 * Shows the points just gained ("score" extra) after the daily sign-in; a tap or a few seconds
 * close it.
 */
public class ScoreShowActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_show);
		((TextView) findViewById(R.id.txt_score)).setText(
				"+" + getIntent().getIntExtra("score", 0) + getString(R.string.coin));
		ScoreShowCloser closer = new ScoreShowCloser(this);
		findViewById(R.id.layout_score_show).setOnClickListener(closer);
		findViewById(R.id.layout_score_show).postDelayed(closer, 3000);
	}
}
