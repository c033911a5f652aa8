/*
 * Reacts to a tap on a row of GameTypeView's list. The row position minus one indexes both
 * typeView.types and the adapter, so the two must stay in the same order. A null entry in types
 * makes the tap do nothing. In mode 1 the entry's id picks a fixed target screen; in any other
 * mode the tapped type opens a search by that type.
 */
package com.tortetra.gamebox.search.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.gamebox.leftmenu.target.ScoreRuleActivity;
import com.rennonix.gamebox.mainfragment.target.CollectionActivity;
import com.rennonix.gamebox.mainfragment.target.ScoreHistoryActivity;
import com.tortetra.gamebox.bean.GameTypeBean;

/**
 * Routes a tap on a game-type row to a screen chosen by typeView.mode.
 */
final class GameTypeClickListener implements AdapterView.OnItemClickListener {
    final GameTypeView typeView;

    GameTypeClickListener(GameTypeView typeView) {
        this.typeView = typeView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view,
            int position, long id) {
        GameTypeBean gametypebean;
        // Position 1 maps to index 0. An out-of-range position throws here, before the try below.
        gametypebean = typeView.types
                .get(position - 1);
        if (gametypebean != null) {
            switch (typeView.mode) {
                default:
                    try {
                        Intent intent = new Intent();
                        intent.setClass(typeView.activity, SearchByTypeActivity.class);
                        // The adapter item's original object is cast to GameTypeBean and sent as
                        // game_type. An object of another type would throw ClassCastException,
                        // which the catch does not cover.
                        intent.putExtra("game_type", (GameTypeBean) typeView.adapter.getItem(position - 1).mOriginalObj);
                        typeView.activity.startActivity(intent);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 1:
                    // Ids 1, 2, 3 and 5 each open one screen; id 4 and any other id do nothing.
                    // Ids 2 and 3 open the same ScoreHistoryActivity and are told apart by the
                    // extra type: id 2 sends 1 and id 3 sends 0.
                    switch (gametypebean.id) {
                        case 1:
                            Intent intent2 = new Intent();
                            intent2.setClass(typeView.activity, CollectionActivity.class);
                            typeView.activity.startActivity(intent2);
                            break;
                        case 2:
                            Intent intent3 = new Intent();
                            intent3.setClass(typeView.activity, ScoreHistoryActivity.class);
                            intent3.putExtra("type", 1);
                            typeView.activity.startActivity(intent3);
                            break;
                        case 3:
                            Intent intent4 = new Intent();
                            intent4.setClass(typeView.activity, ScoreHistoryActivity.class);
                            intent4.putExtra("type", 0);
                            typeView.activity.startActivity(intent4);
                            break;
                        case 5:
                            Intent intent5 = new Intent();
                            intent5.setClass(typeView.activity, ScoreRuleActivity.class);
                            typeView.activity.startActivity(intent5);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }
}
