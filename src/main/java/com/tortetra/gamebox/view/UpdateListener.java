/*
 * Callbacks the update dialog calls from its download and cancel buttons.
 */
package com.tortetra.gamebox.view;

public abstract interface UpdateListener
{
	public abstract void onDownload();

	public abstract void onCancel();
}
