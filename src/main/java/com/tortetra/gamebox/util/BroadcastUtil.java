/*
 * Static helpers, most taking the application context from AppState when none is passed:
 * dp-to-pixel conversion, network and install checks, size text, starting the installer, an app, a
 * crop or the keyboard, and app broadcasts. Many methods are only further names that forward to
 * another one here.
 */
package com.tortetra.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.tortetra.gamebox.AppState;

import java.io.File;
import java.util.Locale;

/**
 * Small static helpers: unit conversion, network state, installing and launching apps, broadcasts.
 */
public final class BroadcastUtil {

	public static int dipToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest for positive values: 11 dp at density 1.5
		// is 16.5, which gives 17.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(float dp) {
		return dipToPx(AppState.appContext, dp);
	}

	public static int dipToPx(float dp) {
		return dipToPx(AppState.appContext, dp);
	}

	public static int dip2px(float dp) {
		return dipToPx(AppState.appContext, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which counts as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(AppState.appContext);
	}

	public static boolean isInstalled(String packageName) {
		try {
			// Flags 0 asks only for basic info; a missing package throws NameNotFoundException,
			// which is mapped to false.
			AppState.appContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** "1.50M" for sizes of a megabyte and more, else "512.00K". */
	public static String formatSize(int bytes) {
		// The threshold is 1048576 bytes, and Locale.US keeps a dot as the decimal mark: 500 gives
		// "0.49K", 1572864 gives "1.50M".
		if (bytes >= 1024 * 1024) {
			return String.format(Locale.US, "%.2fM", bytes / 1048576.0);
		}
		return String.format(Locale.US, "%.2fK", bytes / 1024.0);
	}

	/** Opens the system installer for the apk file. */
	public static void handleApkFile(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context, such as the application one, start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApk(String path, Activity activity) {
		handleApkFile(path, activity);
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// Null when the package has no launcher activity or is not installed; in that case nothing
		// starts.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static void launchGame(Context context, String packageName) {
		launchApp(context, packageName);
	}

	public static void sendBroadcast(String action) {
		AppState.appContext.sendBroadcast(new Intent(action));
	}

	/** Tells the download screens that a downloaded app got installed. */
	public static void sendInstallBroadcast(Context context, String packageName) {
		// The extra "packagename" carries the installed package to receivers.
		Intent intent = new Intent("com.rennonix.gamewoo.broadcast.download.refresh");
		intent.putExtra("packagename", packageName);
		context.sendBroadcast(intent);
	}

	public static void broadcastLocation(BDLocation location) {
		// Sends latitude, longitude and the address text as extras from the application context.
		Intent intent = new Intent("com.rennonix.gamewoo.broadcast.location");
		intent.putExtra("latitude", location.getLatitude());
		intent.putExtra("longitude", location.getLongitude());
		intent.putExtra("address", location.getAddrStr());
		AppState.appContext.sendBroadcast(intent);
	}

	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/** Square crop of the picture; the result comes back as extra "data" with request code 1. */
	public static void cropImage(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The output is 150 by 150 pixels at a 1:1 aspect; with return-data set, the bitmap comes
		// back in the result rather than in a file.
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		// Request code 1 must match the check in the calling activity's onActivityResult.
		activity.startActivityForResult(intent, 1);
	}

	public static void startCrop(Activity activity, Uri uri) {
		cropImage(activity, uri);
	}

	public static void hideSoftInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token; flag 0 hides the keyboard however it was opened.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideKeyboard(Activity activity, View view) {
		hideSoftInput(activity, view);
	}

	/** Look of the pull-to-refresh tip text. */
	public static void styleText(TextView textView) {
		textView.setTextColor(Color.GRAY);
		// setTextSize with only a float uses scaled pixels, so 15 follows the user's font size.
		textView.setTextSize(15.0f);
	}
}
