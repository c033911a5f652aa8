/*
 * Shows the installed version name and hands the check-update button to AboutClickListener.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

/**
 * 关于: the installed version and a button that checks for a newer one.
 */
public class AboutActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.about));
		topView.setActivity(this);
		
		// If the package lookup fails, the version text is built from this empty string instead of
		// stopping the screen.
		String versionName = "";
		try
		{
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.txt_version)).setText(getString(R.string.about_version, versionName));
		findViewById(R.id.bt_check_update).setOnClickListener(new AboutClickListener(this));
	}
}
