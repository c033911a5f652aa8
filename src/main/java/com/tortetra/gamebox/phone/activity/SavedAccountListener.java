/*
 * Turns a pick in the saved-account dialog into a PlayerBean and passes it to the login screen's
 * playerListener.
 */
package com.tortetra.gamebox.phone.activity;

import android.content.DialogInterface;

import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.util.StorageHelper;

/**
 * A pick in the saved-account list fills the login inputs; the last entry ("清空") clears them.
 */
final class SavedAccountListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final String[] records;

    SavedAccountListener(LoginActivity activity, String[] records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index one past the last record is the extra clear entry that LoginActivity appends.
        if (which == records.length) {
            activity.playerListener.onPlayerCleared();
            return;
        }
        String[] items = records[which].split("\\?");
        PlayerBean player = new PlayerBean();
        player.accountNum = items[0];
        try {
            // A record with no "?" part, or one that fails to decrypt, is only logged, and the
            // player is still passed on with its password left unset.
            player.password = StorageHelper.decryptAes(items[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.playerListener.onPlayerLoaded(player);
    }
}
