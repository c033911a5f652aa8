/*
 * Applies one message to a row bean: what 1 sets progress and what 2 sets state from arg1. The
 * list is then redrawn even when obj is null, and any exception is only logged.
 */
package com.tortetra.gamebox.download.view;

import android.os.Handler;
import android.os.Message;

import com.tortetra.gamebox.bean.GameInfoBean;

final class RefreshHandler extends Handler {
	final DownloadListPage page;

	RefreshHandler(DownloadListPage page) {
		this.page = page;
	}
	@Override
	public void handleMessage(Message msg)
			{
				try
				{
					GameInfoBean bean = (GameInfoBean)msg.obj;
					if (bean != null) {
						if (msg.what == 1)
							bean.progress = msg.arg1;
						else if (msg.what == 2)
							bean.state = msg.arg1;
					}
					page.listPanel.notifyDataSetChanged();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
}
