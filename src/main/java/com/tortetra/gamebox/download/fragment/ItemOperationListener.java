/*
 * Handles the operation buttons in an expanded download row by dispatching on the tapped view's
 * ID. Delete package, delete task and uninstall go to the list page's owner as codes 0, 1 and 2
 * with the row position. Details opens GameDetailsActivity with the game attached.
 */
package com.tortetra.gamebox.download.fragment;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.details.activity.GameDetailsActivity;
import com.tortetra.gamebox.util.BroadcastUtil;

/* 列表各个条目的点击事件 */
final class ItemOperationListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    private GameInfoBean gameInfo;
    private int position;

    public ItemOperationListener(DownloadListAdapter downloadListAdapter, GameInfoBean gameInfo, int position) {
        this.adapter = downloadListAdapter;
        this.gameInfo = gameInfo;
        // Adds back the one the adapter subtracts on item click, so the owner receives the
        // ListView's own position numbering.
        this.position = position + 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete_package: // 删除程序
                adapter.listPage.getOwner()
                        .handleItemAction(this.position, 0);
                break;
            case R.id.btn_delete_task: // 删除任务
                adapter.listPage.getOwner()
                        .handleItemAction(this.position, 1);
                break;
            case R.id.btn_unload: // 卸载
                adapter.listPage.getOwner()
                        .handleItemAction(this.position, 2);
                break;
            case R.id.btn_detail: // 详细资料
                Intent intent = new Intent(AppState.appContext,
                        GameDetailsActivity.class);
                intent.putExtra("gameinfo", gameInfo);
                BroadcastUtil.startActivity(adapter.activity, intent);
                break;
        }
    }

}
