/*
 * Each subclass counts one view per creation, keyed "A_" plus its simple class name, and shares a
 * loading dialog built on first use. dismissLoading does nothing before the first showLoading.
 */
package com.tortetra.gamebox.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.util.UiHelper;
import com.tortetra.gamebox.view.LoadingDialog;

/**
 * Base of the app's screens: counts the screen view and owns the loading dialog.
 */
public class BaseActivity extends Activity {

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.incrementCounter("A_" + getClass().getSimpleName());
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, getString(R.string.wating));
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		// Showing a dialog on a finishing activity can fail for lack of a valid window, so the
		// show is skipped then.
		if (!isFinishing()) {
			loadingDialog.showDialog();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
