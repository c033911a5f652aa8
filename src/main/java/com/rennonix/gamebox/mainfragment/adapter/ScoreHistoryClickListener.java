/*
 * Opens GoodsDetailActivity for one goods item by putting the bean in the "goods" extra and
 * starting the screen from the adapter's activity.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamebox.mainfragment.target.GoodsDetailActivity;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;

final class ScoreHistoryClickListener implements View.OnClickListener {
    final ScoreHistoryAdapter adapter;
    private final GoodsBean bean;

    ScoreHistoryClickListener(ScoreHistoryAdapter adapter, GoodsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The application context only names the target package. The launch itself goes through
        // the activity, so no new-task flag is needed.
        Intent intent = new Intent(AppState.appContext, GoodsDetailActivity.class);
        intent.putExtra("goods", bean);
        adapter.activity.startActivity(intent); 
    }
}
