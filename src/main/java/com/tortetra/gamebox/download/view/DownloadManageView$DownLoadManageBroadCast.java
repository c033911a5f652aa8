package com.tortetra.gamebox.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Relays download broadcasts to the owning view. Nothing happens when owner or intent is null.
 */
public class DownloadManageView$DownLoadManageBroadCast
	extends BroadcastReceiver
{
	private DownloadManageView owner;
	public DownloadManageView$DownLoadManageBroadCast(DownloadManageView owner)
	{
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ((owner == null) || (intent == null)) {
			return;
		}
		String action = intent.getAction();
		if ("com.rennonix.gamewoo.broadcast.download.pause.all"
				.equals(action)) {
			owner.normalPage.pauseAll();
			return;
		} else if ("com.rennonix.gamewoo.broadcast.download.refresh"
				.equals(action)) {
			owner.refresh();
			return;
		} else {
			// Any other action must carry both download_state and packagename extras, or it is
			// ignored.
			Bundle intentExtras = intent.getExtras();
			if ((intentExtras == null)
					|| (!intentExtras
							.containsKey("download_state"))
					|| (!intentExtras
							.containsKey("packagename"))) {
				return;
			} else {
				int state = intentExtras
						.getInt("download_state");
				String pName = intentExtras
						.getString("packagename");
	
				// State 1 reloads the pages and shows 100 on the normal and update pages. State 2
				// marks the item state 3 on the normal page.
				if (state == 1) {
					owner.refresh();
					owner.normalPage
							.updateProgress(pName, 100);
					owner.updatePage.updateProgress(pName,
							100);
					return;
				} else if (state == 2) {
					StateUpdateTask task = new StateUpdateTask(
							owner.normalPage, pName);
					task.execute();
					return;
				} else if (intentExtras
						.containsKey("download_progress")
						&& intentExtras
								.containsKey("download_progress")) {
					int progress = intentExtras
							.getInt("download_progress");
					// Progress is dropped while pageLayout reports scrolling.
					if (owner.pageLayout.isScrolling()) {
						return;
					}
					if (intentExtras
							.containsKey("download_speed")) {
						int speed = intentExtras
								.getInt("download_speed");
					}
					// Only about half of the progress broadcasts update the list
					double v = Math.random();
					if (v < 0.5d) {
						return;
					}
	
					// Tab 1 is the normal page and tab 2 the update page; on tab 0 no page gets
					// progress.
					if (owner.currentTab == 1) {
						owner.normalPage.updateProgress(pName,
								progress);
					} else if (owner.currentTab == 2) {
						owner.updatePage.updateProgress(pName,
								progress);
					}
				}
			}
	
		}
	}
}
