/*
 * Starts an update check on each tap, creating a fresh UpdateUtil bound to the owning activity
 * with its flag set to true.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;

import com.tortetra.gamebox.util.UpdateUtil;

//更新扫描
final class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new UpdateUtil(activity, true).checkUpdate();
	}

}
