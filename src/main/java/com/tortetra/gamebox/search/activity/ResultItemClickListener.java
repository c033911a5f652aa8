/*
 * Opens GameDetailsActivity for a tapped search result, passing its GameInfoBean under the
 * "gameinfo" extra.
 */
package com.tortetra.gamebox.search.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.details.activity.GameDetailsActivity;
import com.tortetra.gamebox.util.BroadcastUtil;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final AppSearchView searchView;

    ResultItemClickListener(AppSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(AppState.appContext, GameDetailsActivity.class);
            // The list position is shifted down by one before the adapter lookup, e.g. position 1
            // reads item 0.
            intent.putExtra("gameinfo", ((GameInfoBean) searchView.adapter.getItemBean(position - 1).mOriginalObj));
            BroadcastUtil.startActivity(searchView.activity, intent);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
