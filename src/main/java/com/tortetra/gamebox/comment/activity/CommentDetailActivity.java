/*
 * Shows one comment's replies and lets a logged-in user post a reply. onCreate needs both the
 * "comment" and "gameinfo" extras, then mounts a CommentReplyPanel and the bottom input bar.
 * Sending shows a loading state and posts through GameDataRequest with this activity as the
 * callback. The outcome comes back to handleMessage, which toasts the server message and, on
 * success, clears the input and reloads the reply list.
 */
package com.tortetra.gamebox.comment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.bean.comment.CommentInfoBean;
import com.tortetra.gamebox.comment.reply.CommentReplyPanel;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.util.UiHelper;
import com.tortetra.gamebox.view.TopView;

/**
 * 评论的回复列表页面
 */
public class CommentDetailActivity extends BaseActivity implements Handler.Callback, View.OnClickListener{

    private TopView topView;
    private LinearLayout listContainer;
    
    /** 底部评论输入框 */
    private LinearLayout bottomContainer;
    private LinearLayout commentInputLayout;
    private EditText inputField;
    private Button sendButton;
    
    /** 评论列表 */
    private CommentReplyPanel commentListView;
    /** 游戏信息 */
    private GameInfoBean gameInfo;
    /** 评论信息 */
    private CommentInfoBean comment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle data = getIntent().getExtras();
        // Both keys must be present; if either is missing, neither field is set and the check
        // below rejects the launch.
        if(data != null && data.containsKey("comment") && data.containsKey("gameinfo")){
            comment = (CommentInfoBean) data.get("comment");
            gameInfo = (GameInfoBean) data.get("gameinfo");
        }
        
        if(comment == null || gameInfo == null){
            ToastUtil.showToast(getString(R.string.error_pass_param));
            finish();
            return;
        }
        
        // The layout is inflated only after the parameter check, so a rejected launch never builds
        // views.
        setContentView(R.layout.layout_normal_noscrollview);
        topView = (TopView) findViewById(R.id.topview);
        listContainer = (LinearLayout) findViewById(R.id.layout_content);
        bottomContainer = (LinearLayout) findViewById(R.id.layout_bottom);
        
        topView.setTitle(getString(R.string.text));
        topView.setActivity(this);
        
        commentListView = new CommentReplyPanel(this, gameInfo, comment);
        listContainer.addView(commentListView.getRootView(), AppConfig.matchParams);
        
        commentInputLayout = (LinearLayout) AppState.layoutInflater.inflate(R.layout.comment_bottom, null);
        bottomContainer.addView(commentInputLayout, AppConfig.matchParams);
        inputField = (EditText) commentInputLayout.findViewById(R.id.edt_content);
        sendButton = (Button) commentInputLayout.findViewById(R.id.bt_confirm);
        sendButton.setOnClickListener(this);
        
        //只有登录了才可以评论
        if(AppState.loggedIn && AppState.player != null){
            bottomContainer.setVisibility(View.VISIBLE);
        }else{
            bottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is dismissed for every message, including types this screen does not handle,
        // which then return false.
        dismissLoading();
        TaskStats result = (TaskStats) msg.obj;
        if(result.messageType==MessageType.POST_COMMENT) {
            // State 0 means the request completed, and data is then read as a ResponseBean.
            if(result.state == 0){
                ResponseBean commentInfo = (ResponseBean) result.data;
                ToastUtil.showToast(commentInfo.msg);
                // The server message is toasted whether or not the post was accepted; only an
                // accepted post clears the input and refetches the replies.
                if(commentInfo.result){
                    inputField.setText("");
                    commentListView.reload();
                }
            }else{
                // A failed request shows a fixed message rather than one from the server.
                ToastUtil.showToast("评论失败");
            }
            
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.bt_confirm:
            // The text is trimmed, so whitespace-only input counts as empty and is rejected below.
            String content = inputField.getText().toString().trim();
            if(!"".equals(content)){
                // Login is checked again at send time; a logged-out user is sent to the login
                // screen instead of posting.
                if(AppState.loggedIn && AppState.player != null){
                    showLoading();
                    BroadcastUtil.hideSoftInput(this, inputField);
                    // The request carries the poster's account, the text, the parent comment id
                    // and the game's package name.
                    GameDataRequest.postComment(this, ResponseBean.class, AppState.player.accountNum, content, comment.id, gameInfo.packageName);
                }else{
                    UiHelper.openLoginForActivity(this, false);
                }
            }else{
                ToastUtil.showToast(getString(R.string.empty));
            }
            break;
        }
    }
}
