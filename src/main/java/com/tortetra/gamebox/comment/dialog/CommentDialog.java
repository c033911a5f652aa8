/*
 * Dialog that takes a comment on one game and posts it. A blank entry only shows a toast, and a
 * logged-out user is sent to the login screen. Otherwise GameDataRequest.postComment runs with
 * this dialog as its Handler.Callback. The reply comes back to handleMessage, which shows the
 * server's message. On success it clears the field, closes the dialog and then notifies the
 * callback.
 */
package com.tortetra.gamebox.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.util.UiHelper;

/**
 * 发表评论的对话框
 */
public final class CommentDialog extends Dialog implements Handler.Callback, View.OnClickListener {

    private final Activity activity;
    private final GameInfoBean gameInfo;
    private final CommentDialogCallback callback;
    private final EditText inputField;

    public CommentDialog(Activity activity, GameInfoBean gameInfo, CommentDialogCallback callback) {
        super(activity);
        this.activity = activity;
        this.gameInfo = gameInfo;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        inputField = (EditText) findViewById(R.id.edt_content);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_cancel) {
            dismiss();
            return;
        }
        // Trimmed, so an entry made only of spaces counts as empty.
        String content = inputField.getText().toString().trim();
        if ("".equals(content)) {
            ToastUtil.showToast(activity.getString(R.string.empty));
        } else if (AppState.loggedIn && AppState.player != null) {
            BroadcastUtil.hideSoftInput(activity, inputField);
            // parent 0: a comment on the game, not a reply
            GameDataRequest.postComment(this, ResponseBean.class, AppState.player.accountNum, content, 0, gameInfo.packageName);
        } else {
            UiHelper.openLoginForActivity(activity, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        TaskStats result = (TaskStats) msg.obj;
        // Returning false lets the Handler's own handleMessage see any message that is not
        // POST_COMMENT.
        if (result.messageType != MessageType.POST_COMMENT) {
            return false;
        }
        // state 0 means the request completed. Any other state means the call failed and only the
        // generic failure toast is shown.
        if (result.state == 0) {
            ResponseBean response = (ResponseBean) result.data;
            ToastUtil.showToast(response.msg);
            // When result is false the dialog stays open with the text kept, so the user can try
            // again.
            if (response.result) {
                inputField.setText("");
                dismiss();
                // Runs after dismiss, so a listener that reloads the comments finds the dialog
                // already closed.
                callback.onCommentSubmitted();
            }
        } else {
            ToastUtil.showToast("评论失败");
        }
        return true;
    }
}
