package com.rennonix.gamebox.util;

import android.app.Activity;
import android.content.Intent;

import com.rennonix.gamewoo.R;

/**
 * Starts and finishes activities with activity_left_in and activity_left_out, the same pair for
 * opening and closing.
 */
public final class ActivityNavigator {
    
    /**
     * 结束当前的Activity，并且有动画
     */
	public static void finishWithTransition(Activity activity) {
		activity.finish();
		// overridePendingTransition only takes effect right after finish or startActivity, so it
		// must stay after that call.
		activity.overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_left_out);
	}
	
	
	/**
	 * 启动Activity，带动画效果
	 * @param activity 当前的Activity
	 * @param clazz 要启动的Activity类
	 */
	public static void startActivityWithTransition(Activity activity, Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_left_out);
	}

	/**
	 * 启动Activity并传入值为0的参数，带动画效果
	 * @param activity 当前的Activity
	 * @param clazz 要启动的目标Activity类
	 * @param key 要传入目标Activity的参数名
	 */
	public static void startActivityWithExtra(Activity activity, Class<?> clazz, String key) {
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		// The extra is always the int 0 under the given key, so the target must read it as an
		// int.
		intent.putExtra(key, 0);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_left_out);
	}
}
