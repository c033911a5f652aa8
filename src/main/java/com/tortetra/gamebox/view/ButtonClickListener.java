/*
 * Routes clicks from the update dialog's two buttons to that dialog's UpdateListener. Cancel calls
 * onCancel and download calls onDownload; if the listener is null, a click does nothing.
 */
package com.tortetra.gamebox.view;

import android.view.View;

import com.rennonix.gamewoo.R;

final class ButtonClickListener implements View.OnClickListener
{
	final UpdateDialog dialog;


	ButtonClickListener(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public final void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.bt_cancle:
				if (dialog.listener != null)
				{
					dialog.listener.onCancel();
				}
				break;

			case R.id.bt_download:
				if (dialog.listener != null)
				{
					dialog.listener.onDownload();
				}
				break;
		}
	}
}
