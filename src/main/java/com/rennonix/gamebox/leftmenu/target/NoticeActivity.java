/*
 * Shows the notice list as a titled screen, adding the view of a NoticeListView into the content
 * layout.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

public class NoticeActivity extends BaseActivity
{
	private TopView topView;
	private LinearLayout contentLayout;
	private NoticeListView noticeView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		
		topView = (TopView) findViewById(R.id.topview);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		
		topView.setTitle(this.getString(R.string.notice));
		topView.setActivity(this);
		
		// Built without arguments; its view is placed under the top bar.
		noticeView = new NoticeListView();
		contentLayout.addView(noticeView.getView());
	}

}
