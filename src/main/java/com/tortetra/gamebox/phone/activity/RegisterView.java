/*
 * Provides the registration page: the user either types an account and password and confirms, or
 * asks for one-key registration that returns server-generated credentials. Both requests go
 * through RequestDispatcher with this page as receiver, and the reply arrives in onGlobalMessage,
 * which re-enables the inputs and branches on the message type. Success ends in loginAndFinish,
 * which persists the credentials, starts GameBoxService with a login flag, opens
 * LeftMenuMainActivity and finishes the host activity; one-key success first shows a
 * non-cancelable dialog whose button triggers that same step.
 */
package com.tortetra.gamebox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.RegisterOneKeyBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.StorageHelper;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.util.UiHelper;

import java.util.regex.Pattern;

public final class RegisterView extends BasePage implements View.OnClickListener {
    /**
     * Created on the first one-key success and reused on later ones.
     */
    private Dialog dialog;
    private EditText accountInput;
    /**
     * With accountNum, holds the credentials being registered: the typed values on confirm, or the
     * server-generated ones after one-key success; loginAndFinish reads both.
     */
    private String password;
    private EditText passwordInput;
    private String accountNum;
    private ViewGroup rootView;
    private LinearLayout confirmButton;

    public RegisterView(Activity activity) {
        this.activity = activity;
        this.rootView = (ViewGroup) AppState.layoutInflater.inflate(R.layout.register, null);
        this.confirmButton = (LinearLayout) this.rootView.findViewById(R.id.bt_confirm);
        this.accountInput = (EditText) this.rootView.findViewById(R.id.edt_username);
        this.passwordInput = (EditText) this.rootView.findViewById(R.id.edt_pwd);
        this.confirmButton.setOnClickListener(this);
    }

    private void hideKeyboard() {
        BroadcastUtil.hideSoftInput(activity, this.accountInput);
        BroadcastUtil.hideSoftInput(activity, this.passwordInput);
    }

    /**
     * Must run only after accountNum and password hold the registered credentials. Saves them
     * asynchronously and into AppState.player, creating that bean when absent, and writes them to
     * preferences with login_auto set to true. registerFinished is raised for LoginActivity before
     * this activity finishes.
     */
    final void loginAndFinish() {
        StorageHelper.saveAccountAsync(this.accountNum, this.password);
        if (AppState.player == null) {
            AppState.player = new PlayerBean();
        }
        AppState.player.accountNum = this.accountNum;
        AppState.player.password = this.password;
        PrefsUtil.putString("player_accountNum", this.accountNum);
        PrefsUtil.putString("player_password", this.password);
        PrefsUtil.putBoolean("login_auto", true);
        Intent intent = new Intent();
        intent.setClass(activity, GameBoxService.class);
        intent.putExtra("login", true);
        activity.startService(intent);
        Intent mainIntent = new Intent();
        mainIntent.setClass(activity, LeftMenuMainActivity.class);
        activity.startActivity(mainIntent);
        LoginActivity.registerFinished = true;
        activity.finish();
    }

    public final View getContentView() {
        return this.rootView;
    }

    public final void startOneKeyRegister() {
        hideKeyboard();
        hideLoading();
        RequestDispatcher.registerOneKey(this, RegisterOneKeyBean.class);
        // The inputs stay disabled until onGlobalMessage re-enables them, blocking edits while the
        // request is in flight.
        this.accountInput.setEnabled(false);
        this.passwordInput.setEnabled(false);
    }

    @Override
    protected final boolean onGlobalMessage(TaskStats task, int messageType) {
        // Inputs are re-enabled and the page reset for every reply, success or failure, before the
        // type is examined.
        this.accountInput.setEnabled(true);
        this.passwordInput.setEnabled(true);
        resetPage();
        // A null task or a nonzero state counts as failure whatever the message type.
        if (task == null || task.state != 0) {
            ToastUtil.showToast("注册失败");
            return false;
        } else if (messageType == MessageType.REGISTER) {
            ResponseBean response = (ResponseBean) task.data;
            ToastUtil.showToast(response.msg);
            if (response.result) {
                loginAndFinish();
            }
            return true;
        } else if (messageType != MessageType.REGISTER_ONE_KEY) {
            return true;
        } else {
            RegisterOneKeyBean response = (RegisterOneKeyBean) task.data;
            ToastUtil.showToast(response.msg);
            if (response.result) {
                this.accountNum = response.accountNum;
                this.password = response.password;
                if (this.dialog == null) {
                    this.dialog = new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("您已成功注册！账号和密码为:" + this.accountNum + "/" + this.password + ",为了您的账号安全,请及时修改密码.").setPositiveButton("知道了", new RegisterDialogListener(this)).create();
                    // Back and outside touches are disabled, so the positive button, which calls
                    // loginAndFinish, is the only way out.
                    this.dialog.setCanceledOnTouchOutside(false);
                    this.dialog.setCancelable(false);
                }
                this.dialog.show();
            }
            return true;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Both fields are trimmed, so input of only spaces counts as empty.
                this.accountNum = this.accountInput.getText().toString().trim();
                this.password = this.passwordInput.getText().toString().trim();
                // An empty field falls through to the prompt toast below; the checked branches all
                // break before reaching it.
                if (!("".equals(this.accountNum) || "".equals(this.password))) {
                    // The account must be 6 to 16 ASCII letters or digits, e.g. "abc123" passes
                    // and "ab_12345" fails; the password is checked by UiHelper.isValidUsername.
                    if (!Pattern.compile("^[a-zA-Z0-9]{6,16}$").matcher(this.accountNum).find()) {
                        ToastUtil.showToast(activity.getString(R.string.accountnum_error));
                        break;
                    } else if (!UiHelper.isValidUsername(this.password)) {
                        ToastUtil.showToast(activity.getString(R.string.password_error));
                        break;
                    } else {
                        hideKeyboard();
                        hideLoading();
                        RequestDispatcher.requestRegister(this, ResponseBean.class, this.accountNum, this.password);
                        this.accountInput.setEnabled(false);
                        this.passwordInput.setEnabled(false);
                        break;
                    }
                }
                ToastUtil.showToast("请输入用户名与密码");
                break;
            case R.id.bt_register:
                startOneKeyRegister();
                break;
        }
    }
}
