/*
 * Receives the outcome of a reauthorization UI flow for LoginActivity: errors and cancellation
 * become toasts, while a completed response stores the access token on the activity and, when
 * "ret" parses to 0, hands control to LoginActivity.onLoginSuccess.
 */
package com.tortetra.gamebox.phone.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tortetra.gamebox.util.ToastUtil;

import org.json.JSONObject;

final class LoginAuthListener implements IUiListener {
    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(UiError error) {
        ToastUtil.showToast("onError:code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:" + error.errorDetail);
    }

    @Override
    public final void onCancel() {
        ToastUtil.showToast("取消登录");
    }

    @Override
    public final void onComplete(JSONObject json) {
        try {
            // The token is assigned even when ret is nonzero; a missing key or a non-numeric ret
            // jumps to the catch and skips the success call.
            int ret = Integer.parseInt(json.getString("ret"));
            activity.accessToken = json.getString("access_token");
            if (ret == 0) {
                LoginActivity.onLoginSuccess(activity);
            }
        } catch (Exception e) {
            ToastUtil.showToast("onError:code:" + e.getMessage());
        }
    }
}
