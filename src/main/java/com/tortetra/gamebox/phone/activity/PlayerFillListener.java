/*
 * Fills LoginActivity's account and password inputs from a loaded PlayerBean, and empties both
 * inputs when the player is cleared.
 */
package com.tortetra.gamebox.phone.activity;

import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.main.listener.PlayerInfoListener;

final class PlayerFillListener implements PlayerInfoListener {
    final LoginActivity activity;

    PlayerFillListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerLoaded(PlayerBean playerBean) {
        // A null bean leaves whatever text the inputs already hold.
        if (playerBean != null) {
            activity.accountInput.setText(playerBean.accountNum);
            activity.passwordInput.setText(playerBean.password);
        }
    }

    @Override
    public final void onPlayerCleared() {
        activity.accountInput.setText("");
        activity.passwordInput.setText("");
    }
}
