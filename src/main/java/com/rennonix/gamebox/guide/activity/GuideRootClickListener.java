/*
 * Runs when the root layout of the last guide page is tapped and does the same as the confirm
 * button. It increments the "used" preference. On a repeat run it reads the saved PlayerBean and
 * decrypts its password; when both fields are non-empty it stores the player in AppState and
 * broadcasts login. On a first run it writes null to the user-info file. Afterwards it starts
 * LeftMenuMainActivity and finishes the guide.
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

/**
 * 最后一页引导页根布局点击事件监听
 */
final class GuideRootClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideRootClickListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final void onClick(View view) {
    	int useCount = PrefsUtil.getCount("used") + 1;
        PrefsUtil.putInt("used", useCount);
        try {
            // A count above 1 means the guide was left before. For example, a stored 2 becomes 3
            // here and takes the restore path.
            if (useCount > 1) {
            	//如果已经不是第一次使用了，仅仅需要添加自动登录的代码，
    			//先判断文件下是否有信息，根据这些信息给用户数据赋值；
            	 PlayerBean player = (PlayerBean) FileUtil
                         .readObjectFromFile(FileUtil.getUserInfoFile());
                if (player != null) {//尝试自动登录过程
                	//对密码解密
                	player.password = StorageHelper.decryptAes(player.password);
                	String accountNumberText = player.accountNum;
                    String passwordText = player.password;// 读取到了用户 , 有数据就自动用上次的用户名和密码登录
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
            // File or decryption failures are printed and swallowed, so the user still reaches the
            // main screen, possibly without the saved login.
            e.printStackTrace();
        }
    	
        Intent intent = new Intent();
        intent.setClass(activity, LeftMenuMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
