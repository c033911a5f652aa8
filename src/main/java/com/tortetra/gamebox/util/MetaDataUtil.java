/*
 * Reads string values from the application's manifest meta-data, returning null whenever a value
 * cannot be obtained.
 */
package com.tortetra.gamebox.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 这是一个获取应用程序配置id
 */
public final class MetaDataUtil {


	/**
	 * 获取到在AndroidManifest.xml中application中配置的值
	 * 
	 * @param context
	 *            上下文对象
	 * @param key
	 *            配置数据的key
	 * @return String 返回的value，传入的参数有问题（例如键值不存在二级返回值都返回null）
	 */
	public final static String getMetaDataString(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		try {
			// GET_META_DATA is required; without it metaData is not filled in.
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// Bundle.getString gives null both for an absent key and for a value that is not a
				// string.
				return appInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * Alias that returns exactly what getMetaDataString returns.
	 */
	public final static String getMetaData(Context context, String key) {
		return getMetaDataString(context, key);
	}

}
