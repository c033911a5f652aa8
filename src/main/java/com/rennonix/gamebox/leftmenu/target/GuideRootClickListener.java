/*
 * Sends the guide screen on by calling GuideActivity.enterMain with the activity given at
 * construction, whichever view was clicked.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;

final class GuideRootClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideRootClickListener(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Both guide buttons run the same activity action on click.
		GuideActivity.enterMain(activity);
	}

}
