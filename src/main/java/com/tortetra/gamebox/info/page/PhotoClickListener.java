/*
 * Click listener bound to one screenshot index; a tap asks InfoPage.showPhoto to open the viewer
 * at that index.
 */
package com.tortetra.gamebox.info.page;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
	final InfoPage page;
	private final int index;

	PhotoClickListener(InfoPage page, int index) {
		this.page = page;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		page.showPhoto(index);
	}
}
