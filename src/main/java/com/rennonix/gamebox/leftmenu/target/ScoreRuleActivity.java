/*
 * Shows the score rules as a static page: a help layout is inflated, its text view filled from the
 * score_rule HTML string resource, and the result placed inside the scroll view under a titled top
 * bar.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

public class ScoreRuleActivity extends BaseActivity {
	
	private TopView topView;
	private LinearLayout contentLayout;
	private TextView contentText;
	private ScrollView scrollView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal);
		topView = (TopView) findViewById(R.id.topview);
		scrollView = (ScrollView) findViewById(R.id.scrollview_main);
		scrollView.setBackgroundColor(getResources().getColor(R.color.white));
		topView.setActivity(this);
		topView.setTitle("哦币规则");
		
		// Inflated with no parent, so the root's layout parameters come from addView defaults
		// rather than the XML.
		contentLayout = (LinearLayout) AppState.layoutInflater.inflate(R.layout.help, null);
		contentText = (TextView) contentLayout.findViewById(R.id.txt_content);
		contentText.setTextColor(getResources().getColor(R.color.second_title_item_txt));
		contentText.setText(Html.fromHtml(getString(R.string.score_rule)));
		// A ScrollView holds a single direct child, so this layout must be the scroll view's only
		// content.
		scrollView.addView(contentLayout);
		topView.refresh();
	}

}
