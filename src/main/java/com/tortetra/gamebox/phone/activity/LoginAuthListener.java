package com.tortetra.gamebox.phone.activity;

import com.tortetra.gamebox.util.ToastUtil;

import org.json.JSONObject;

final class LoginAuthListener implements com.tencent.tauth.c {
    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.tencent.tauth.e error) {
        ToastUtil.showToast("onError:code:" + error.a + ", msg:" + error.b + ", detail:" + error.c);
    }

    @Override
    public final void a() {
        ToastUtil.showToast("取消登录");
    }

    @Override
    public final void a(JSONObject json) {
        try {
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
