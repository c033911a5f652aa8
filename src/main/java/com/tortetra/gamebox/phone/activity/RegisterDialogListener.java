/*
 * Connects the registration-success dialog's button to RegisterView.loginAndFinish, so pressing it
 * saves the credentials and opens the main screen.
 */
package com.tortetra.gamebox.phone.activity;

import android.content.DialogInterface;

final class RegisterDialogListener implements DialogInterface.OnClickListener {
    final RegisterView registerView;

    RegisterDialogListener(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        registerView.loginAndFinish();
    }
}
