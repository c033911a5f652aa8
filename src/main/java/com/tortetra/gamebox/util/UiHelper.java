/*
 * UI and app-level helpers: an empty-list label, a list-item selector, opening the login screen
 * and validating usernames. They also queue event counts through CounterTask on the shared
 * executor and pause every running download. All rely on static state in AppState and
 * DisplayConfig.
 */
package com.tortetra.gamebox.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.DisplayConfig;
import com.tortetra.gamebox.bean.DownloadInfoBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.executor.TaskExecutors;
import com.tortetra.gamebox.phone.activity.LoginActivity;
import com.tortetra.gamebox.service.DownloadTask;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UiHelper {

    /**
     * Both drawables are replaced on every createListSelector call; selectors built earlier keep
     * the instances they were given.
     */
    private static Drawable whiteBackground;
    private static Drawable listItemPressedDrawable;

    public static TextView createEmptyView() {
        TextView emptyView = new TextView(AppState.appContext);
        emptyView.setBackgroundColor(Color.TRANSPARENT);
        emptyView.setText("暂无数据");
        emptyView.setTextSize(20.0F);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setLayoutParams(AppConfig.matchParams);
        emptyView.setGravity(Gravity.CENTER);
        return emptyView;
    }

    /**
     * Whichever twoRowList branch runs, the same LoginActivity intent is started; a null activity
     * does nothing.
     */
    public static void openLoginActivity(Activity act) {
        if (act != null) {
            if (DisplayConfig.settings.twoRowList) {
                act.startActivity(new Intent(act, LoginActivity.class));
            } else {
                act.startActivity(new Intent(act, LoginActivity.class));
            }
        }
    }

    public static void openLoginForActivity(Activity act, boolean isFinish) {
        if (act != null) {
            if (DisplayConfig.settings.twoRowList) {
                Intent intent = new Intent(act, LoginActivity.class);
                // The caller's Class travels as a Serializable extra under "target_activity".
                // finish runs only after startActivity, and only when isFinish is set.
                intent.putExtra("target_activity", act.getClass());
                act.startActivity(intent);
            } else {
                Intent intent = new Intent(act, LoginActivity.class);
                intent.putExtra("target_activity", act.getClass());
                act.startActivity(intent);
            }
            if (isFinish) {
                act.finish();
            }
        }
    }

    /**
     * Accepts 6 to 11 ASCII letters or digits, and names of 6 to 9 characters must also contain a
     * letter. So "123456" fails while "1234567890" passes. A null username throws from matcher.
     */
    public static boolean isValidUsername(String username) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,11}$");
        Matcher m = p.matcher(username);
        boolean flag = m.find();
        if (flag && username.length() <= 9) {
            // This runs only after the first pattern passed, so the [a-zA-z] class here can only
            // ever see letters and digits.
            p = Pattern.compile("^[a-zA-Z0-9]*[a-zA-z]+[a-zA-Z0-9]*$");
            m = p.matcher(username);
            flag = m.find();
        }

        return flag;
    }

    public static StateListDrawable createListSelector() {
        StateListDrawable bg = new StateListDrawable();

        whiteBackground = new ColorDrawable(Color.WHITE);
        // Picks the pressed-image asset that matches the list layout.
        if (DisplayConfig.settings.twoRowList) {
            listItemPressedDrawable = ImageUtils
                    .loadDrawable("listLay/listTwoRow_down.png");
        } else {
            listItemPressedDrawable = ImageUtils
                    .loadDrawable("listLay/listOneRow_down@2x.png");
        }

        // StateListDrawable uses the first entry whose states all match, so order matters. An
        // unfocused window shows white first, a focused but disabled item stays white, and pressed
        // or focused items get the pressed image. No entry matches a plain idle item, so it shows
        // no drawable.
        bg.addState(new int[]{-android.R.attr.state_window_focused},
                whiteBackground);
        bg.addState(new int[]{android.R.attr.state_focused,
                -android.R.attr.state_enabled, android.R.attr.state_pressed},
                whiteBackground);
        bg.addState(new int[]{android.R.attr.state_focused,
                        -android.R.attr.state_enabled},
                whiteBackground);
        bg.addState(
                new int[]{android.R.attr.state_pressed,
                        android.R.attr.state_focused},
                listItemPressedDrawable);
        bg.addState(
                new int[]{android.R.attr.state_pressed,
                        -android.R.attr.state_focused},
                listItemPressedDrawable);
        bg.addState(new int[]{android.R.attr.state_focused},
                listItemPressedDrawable);
        return bg;
    }

    /**
     * The count happens on the executor, not on the calling thread.
     */
    public static void incrementCounter(final String umengKey) {
        TaskExecutors.getExecutor().execute(new CounterTask(umengKey));
    }

    /**
     * Same as incrementCounter.
     */
    public static void log(String umengKey) {
        incrementCounter(umengKey);
    }

    /**
     * Does nothing when serviceMap is null or empty. For each task key, every stored download
     * record is rewritten with the new state before that task is paused. One broadcast follows
     * after all tasks.
     */
    public static void pauseAllDownloads() {
        if (AppState.serviceMap != null
                && AppState.serviceMap.size() > 0) {

            final DownloadDBHelper dbHelper = new DownloadDBHelper();
            for (Map.Entry<String, DownloadTask> entry : AppState.serviceMap
                    .entrySet()) {
                for (final DownloadInfoBean dlInfo : dbHelper.queryDownloadInfos(entry.getKey())) {
                    dlInfo.state = 3;
                    dbHelper.saveDownloadInfo(dlInfo);
                }
                entry.getValue().pause();
            }
            final Intent intent = new Intent();
            intent.setAction("com.rennonix.gamewoo.broadcast.download.pause.all");
            AppState.appContext.sendBroadcast(intent);
        }
    }
}
