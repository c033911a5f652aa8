/*
 * Handles the confirm button on the last guide page. It raises the stored "used" count by one. On
 * later runs it tries to restore the saved player and mark them as logged in. On the first run it
 * writes null over the user-info file. It then starts LeftMenuMainActivity and finishes the guide.
 */
package com.rennonix.gamebox.guide.activity;

import android.content.Intent;
import android.view.View;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.StorageHelper;

final class GuideEnterClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final void onClick(View view) {
        // The new count is whatever PrefsUtil.getCount returns for "used", plus one. A stored 0
        // gives 1, which counts as the first use.
        int useCount = PrefsUtil.getCount("used") + 1;
        PrefsUtil.putInt("used", useCount);
        try {
            if (useCount > 1) {
            	//如果已经不是第一次使用了，仅仅需要添加自动登录的代码，
    			//先判断文件下是否有信息，根据这些信息给用户数据赋值；
            	 PlayerBean player = (PlayerBean) FileUtil
                         .readObjectFromFile(FileUtil.getUserInfoFile());
                if (player != null) {//尝试自动登录过程
                	//对密码解密
                	player.password = StorageHelper.decryptAes(player.password);
                	String accountNumberText = player.accountNum;
                    String passwordText = player.password;// 读取到了用户, 有数据就自动用上次的用户名和密码登录
                    // Login state is set only when the account number and the decrypted password
                    // are both non-empty strings.
                    if (!"".equals(accountNumberText) && !"".equals(passwordText)) {
                        AppState.player = player;// 登录；
                        BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.login");
                        AppState.loggedIn = true;
                        PrefsUtil.putString("player_accountNum", accountNumberText);
                    }
                }
            } else {
                // 第一次使用
                FileUtil.writeObjectToFile(null, FileUtil.getUserInfoFile());//清空以前缓存的用户数据
            }
        } catch (Exception e) {
            // An exception from reading, decrypting or writing is only printed, so the navigation
            // below still runs.
            e.printStackTrace();
        }
    	
        Intent intent = new Intent();
        intent.setClass(activity, LeftMenuMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
