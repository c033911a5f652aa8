/*
 * Login screen, with a register page that a radio group swaps in. A login sends the trimmed
 * account and password through RequestDispatcher with this activity as the reply handler.
 * handleMessage then either shows the failure or runs onLoggedIn, which stores the credentials and
 * sets the global player and logged-in flag. onLoggedIn also starts GameBoxService for chat login
 * and an account fetch, broadcasts the login and closes. Saved accounts come from storage into a
 * pick dialog, and the QQ button only authorises through the Tencent SDK.
 */
package com.tortetra.gamebox.phone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.rennonix.gamewoo.R;
import com.tencent.tauth.Tencent;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.main.listener.PlayerInfoListener;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.StorageHelper;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * 登录 / 注册. After a login the screen goes back to the "target_activity" extra, if any.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /** Set by RegisterView when a registration has logged in; older login screens then close. */
    static boolean registerFinished;

    EditText accountInput;
    EditText passwordInput;
    String accessToken;
    /**
     * Permission scope passed to the QQ login call.
     */
    String scope = "all";
    Tencent tencent;
    /**
     * Set in onCreate and called by SavedAccountListener to pass on a picked or cleared account.
     */
    PlayerInfoListener playerListener;
    private RegisterView registerView;
    private View loginPage;
    /**
     * Copied at login click time so that onLoggedIn stores exactly what was sent, even if the
     * inputs change while the request runs.
     */
    private String accountNum;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on every creation so that a flag left by an earlier registration does not make
        // this new screen close in onResume.
        registerFinished = false;
        setContentView(R.layout.login);
        TopView topView = (TopView) findViewById(R.id.topview);
        topView.setActivity(this);
        topView.setTitle("登录");
        accountInput = (EditText) findViewById(R.id.edt_account);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        loginPage = findViewById(R.id.layout_login);
        registerView = new RegisterView(this);
        // The register page starts hidden and sits inside the login content area, so
        // onCheckedChanged only has to toggle the two pages' visibility.
        registerView.getContentView().setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.layout_login_content)).addView(registerView.getContentView(),
                AppConfig.matchParams);
        ((RadioGroup) findViewById(R.id.rg_login)).setOnCheckedChangeListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_accounts).setOnClickListener(this);
        findViewById(R.id.bt_qq).setOnClickListener(this);
        // The register button goes to RegisterView's own click handler, not to this activity's
        // onClick.
        findViewById(R.id.bt_register).setOnClickListener(registerView);
        playerListener = new PlayerFillListener(this);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A registration finished on a later screen has already logged in, so this screen closes
        // when the user returns to it.
        if (registerFinished) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean register = checkedId == R.id.rb_register;
        loginPage.setVisibility(register ? View.GONE : View.VISIBLE);
        registerView.getContentView().setVisibility(register ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                accountNum = accountInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces also counts as
                // empty.
                if ("".equals(accountNum) || "".equals(password)) {
                    ToastUtil.showToast("请输入用户名与密码");
                    break;
                }
                BroadcastUtil.hideSoftInput(this, passwordInput);
                // handleMessage always calls dismissLoading first, so this indicator closes on
                // every reply, failed or not.
                showLoading();
                RequestDispatcher.login(this, ResponseBean.class, accountNum, password);
                break;
            case R.id.bt_accounts:
                // Saved accounts: "acct?AES(pwd)" records separated by "#".
                String data = StorageHelper.readIdFromStorage();
                // An empty read means no account is stored, so no dialog opens.
                if ("".equals(data)) {
                    ToastUtil.showToast("没有保存的账号");
                    break;
                }
                // Only the part before "?" is shown for each record, and the extra last entry "清空"
                // makes the list one longer than records; SavedAccountListener uses that index to
                // detect a clear. For example, "a?x#b?y" gives {a, b, 清空}.
                String[] records = data.split("#");
                String[] names = new String[records.length + 1];
                for (int i = 0; i < records.length; i++) {
                    names[i] = records[i].split("\\?")[0];
                }
                names[records.length] = "清空";
                new AlertDialog.Builder(this).setTitle("选择账号")
                        .setItems(names, new SavedAccountListener(this, records)).show();
                break;
            case R.id.bt_qq:
                // The SDK reports the outcome to LoginAuthListener.
                tencent.login(this, scope, new LoginAuthListener(this));
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        dismissLoading();
        TaskStats ts = (TaskStats) msg.obj;
        // A non-zero state means the request itself failed, while a reply whose result is false
        // carries the server's own message text.
        if (ts.state != 0) {
            ToastUtil.showToast("登录失败，请检查账号和密码");
        } else if (!((ResponseBean) ts.data).result) {
            ToastUtil.showToast(((ResponseBean) ts.data).msg);
        } else {
            onLoggedIn();
        }
        return true;
    }

    private void onLoggedIn() {
        // These keys feed GameBoxService's background login on its "login" extra, and
        // saveAccountAsync adds the pair to the saved accounts the picker reads.
        PrefsUtil.putString("player_accountNum", accountNum);
        PrefsUtil.putString("player_password", password);
        PrefsUtil.putBoolean("login_auto", true);
        StorageHelper.saveAccountAsync(accountNum, password);
        AppState.player = new PlayerBean();
        AppState.player.accountNum = accountNum;
        AppState.player.password = password;
        AppState.loggedIn = true;
        Intent service = new Intent(this, GameBoxService.class);
        // GameBoxService handles the account fetch before the chat login, and the fetched
        // PlayerBean then replaces the AppState.player built here.
        service.putExtra("login_server_chat", true);
        service.putExtra("com.rennonix.gamewoo.broadcast.getaccountinfo", true);
        startService(service);
        BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.login");
        Class<?> target = (Class<?>) getIntent().getSerializableExtra("target_activity");
        if (target != null) {
            // Back to the screen that asked for the login, reusing it when it is still open.
            Intent intent = new Intent(this, target);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Finishes in every case; without a target, the user lands on the screen below.
        finish();
    }

    /**
     * QQ authorised this app. The box has no QQ account login, so the user still logs in with a
     * box account.
     */
    static void onLoginSuccess(LoginActivity activity) {
        ToastUtil.showToast("QQ授权成功，请使用游戏盒账号登录");
    }
}
