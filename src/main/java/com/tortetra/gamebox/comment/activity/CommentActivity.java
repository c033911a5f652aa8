/*
 * Hosts the full comment list for one game. It reads the GameInfoBean from the "game" extra, and
 * without it shows an error toast and closes. Otherwise it builds a CommentListPanel, which
 * requests its first page itself, and places the panel's view inside the content layout under a
 * titled top bar.
 */
package com.tortetra.gamebox.comment.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * 评论列表页面
 */
public class CommentActivity extends BaseActivity {

    private TopView topView;
    private RelativeLayout contentLayout;
    private CommentListPanel commentList;
    private GameInfoBean gameInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        
        Bundle data = getIntent().getExtras();
        if(data != null && data.containsKey("game")){
            gameInfo = (GameInfoBean) data.get("game");
        }
        
        if(gameInfo == null){
            ToastUtil.showToast(getString(R.string.error_get_data_fail));
            finish();
            // The early return stops setup, so no views are looked up and no panel is created for
            // a finishing screen.
            return;
        }
        
        topView = (TopView) findViewById(R.id.topview);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        
        commentList = new CommentListPanel(this, gameInfo);
        contentLayout.addView(commentList.getRootView());
        
        topView.setActivity(this);
        topView.setTitle(getString(R.string.comment));
    }
}
