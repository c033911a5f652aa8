/*
 * Opens the poster's player page when a comment avatar is tapped. It copies the account number,
 * nickname and logo from the bound comment into a fresh PlayerBean, passes it as the "player"
 * extra, and starts the screen through the adapter's activity.
 */
package com.tortetra.gamebox.comment.activity;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamebox.leftmenu.target.PlayerGamesActivity;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.comment.CommentInfoBean;

final class AvatarClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    private final CommentInfoBean comment;

    AvatarClickListener(CommentListAdapter adapter, CommentInfoBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, PlayerGamesActivity.class);  
        // Only these three fields are set, so the target screen receives a partly filled
        // PlayerBean.
        PlayerBean player = new PlayerBean();
        player.accountNum = comment.accountNum;
        player.nickName = comment.nickName;
        player.logo = comment.logo;
        intent.putExtra("player", player);
        adapter.activity.startActivity(intent);
    }
}
