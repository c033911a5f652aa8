/*
 * Builds the business cooperation screen on the shared no-scroll layout. It sets the title, makes
 * the content area white and adds the view of a new CooperationPanel under the top bar.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

/**
 * 商务合作: hosts a CooperationPanel under the title bar.
 */
public class CooperationActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.cooperation));
		topView.setActivity(this);
		
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		contentLayout.setBackgroundResource(R.color.white);
		// The panel is created here with this activity and added to layout_content as the screen's
		// only content.
		contentLayout.addView(new CooperationPanel(this).getView());
	}
}
