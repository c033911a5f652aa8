/*
 * Opens GameDetailsActivity for a tapped game in the search results. The GameInfoBean held as the
 * adapter item's original object is passed under the extra gameinfo.
 */
package com.tortetra.gamebox.search.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.details.activity.GameDetailsActivity;
import com.tortetra.gamebox.util.BroadcastUtil;

final class GameItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPresenter presenter;

    GameItemClickListener(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view,
            int position, long id) {
        try {
            // The intent is built on the application context but started from presenter.activity
            // through BroadcastUtil.
            Intent intent = new Intent(AppState.appContext,
                    GameDetailsActivity.class);
            // The row position is shifted by one to index the adapter, so position 1 maps to item
            // 0. The original object is cast to GameInfoBean, so every item must wrap that type.
            // If the lookup throws ArrayIndexOutOfBoundsException, the trace is printed and no
            // screen opens.
            intent.putExtra("gameinfo",
                    (GameInfoBean) presenter.adapter.getItem(position - 1).mOriginalObj);
            BroadcastUtil.startActivity(presenter.activity, intent);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }
}
