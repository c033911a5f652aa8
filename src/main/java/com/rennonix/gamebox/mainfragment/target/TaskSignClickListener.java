/*
 * Handles clicks on the sign-in header. A logged-out user is sent to LoginActivity. Otherwise the
 * server is asked for the sign-in score with the fragment as receiver; the String.class argument
 * matches the string score that TaskFragment.onGlobalMessage parses.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.phone.activity.LoginActivity;

final class TaskSignClickListener implements View.OnClickListener {
    final TaskFragment fragment;

    TaskSignClickListener(final TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!AppState.loggedIn || AppState.player == null) {
            Intent intent = new Intent(fragment.hostActivity, LoginActivity.class);
            fragment.hostActivity.startActivity(intent);
        } else {
            GameBoxApi.getSignScoreByMachine(fragment, String.class);
        }
    }
}
