/*
 * Base for screen pages that receive background-task results as Handler messages and drive the
 * host activity's loading indicator. handleMessage unpacks a TaskStats from each message and
 * offers it first to the global hook, then to the server or client hook chosen by its priority.
 * Subclasses override only the hooks they need, and each hook returns false by default. The
 * loading methods reach the host only when it is one of the two known activity types.
 */
package com.tortetra.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.UiHelper;

public class BasePage implements Handler.Callback {

	protected View rootView;
	public Context appContext = AppState.appContext;
	public LayoutInflater inflater = AppState.layoutInflater;
	public Activity activity;

	/**
	 * Each constructor bumps a UiHelper counter keyed by the concrete subclass name. The
	 * no-activity form prefixes "V_", so the two forms are counted separately.
	 */
	protected BasePage() {
		UiHelper.incrementCounter("V_" + getClass().getSimpleName());
	}

	protected BasePage(Activity activity) {
		this.activity = activity;
		UiHelper.incrementCounter(getClass().getSimpleName());
	}

	protected boolean onClientMessage(TaskStats stats, int message) {
		return false;
	}

	protected boolean onServerMessage(TaskStats stats, int message) {
		return false;
	}

	protected boolean onGlobalMessage(TaskStats stats, int message) {
		return false;
	}

	public View getRootView() {
		return rootView;
	}

	@Override
	public boolean handleMessage(Message m) {
		// m.obj must be a non-null TaskStats: any other object fails the cast, and a null reaches
		// the global hook and then fails on priority. Priority 2 goes to the server hook, 1 to the
		// client hook, and any other value returns false.
		TaskStats stats = (TaskStats) m.obj;
		if (onGlobalMessage(stats, m.what)) {
			return true;
		} else if (stats.priority == 2) {
			return onServerMessage(stats, m.what);
		} else if (stats.priority == 1) {
			return onClientMessage(stats, m.what);
		}
		return false;
	}

	public final void showLoading() {
		// With no activity, or an activity of another type, nothing is shown.
		if (activity != null) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).showLoading();
			} else if (activity instanceof LeftMenuMainActivity) {
				((LeftMenuMainActivity) activity).showLoading();
			}
		} 
	}

	public final void hideLoading() {
		if (activity != null) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).dismissLoading();
			} else if (activity instanceof LeftMenuMainActivity) {
				((LeftMenuMainActivity) activity).dismissLoading();
			}
		}
	}

	public final void resetPage() {
		if (activity != null) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).dismissLoading();
			} else if (activity instanceof LeftMenuMainActivity) {
				((LeftMenuMainActivity) activity).dismissLoading();
			}
		}
	}

}
