/*
 * Screen for the player's collected goods: the plain no-scroll layout, a top bar titled from
 * collection_title, and a CollectionFragment's root view filling the content area.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Bundle;
import android.view.ViewGroup;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

/**
 * 我的收藏: the goods the player collected.
 */
public class CollectionActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or the lookups below find no views.
		setContentView(R.layout.layout_normal_noscrollview);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.collection_title));
		topView.setActivity(this);
		((ViewGroup) findViewById(R.id.layout_content)).addView(
				new CollectionFragment(this).getRootView(), AppConfig.matchParams);
	}
}
