/*
 * Hosts a game list chosen by the launching intent: a GameTypeBean under "game_type" gives a
 * type-filtered SearchPresenter titled with the type name; otherwise an int "type" of 3 gives an
 * AppSearchView, and any other value a SearchPresenter for that type. The top-right button becomes
 * a download notice only when the "show_rightBt_topview" preference is set, and any downloading
 * entry in DownloadDBHelper posts message 10 to SearchByTypeHandler.
 */
package com.tortetra.gamebox.search.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.GameTypeBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

public class SearchByTypeActivity extends BaseActivity {
    TopView topView;
    private Handler handler = new SearchByTypeHandler(this);
    private GameTypeBean gameType;
    private SearchPresenter gameListView;
    private RelativeLayout contentLayout;
    private String title;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_games);
        //获得消息内容
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // "type" is read only when "game_type" is absent; with neither key, type stays 0 and a
            // SearchPresenter for 0 is built.
            if (bundle.containsKey("game_type")) {
                gameType = (GameTypeBean) bundle.get("game_type");
                if (gameType == null) {
                    //信息错误
                    ToastUtil.showToast(this.getString(R.string.error_get_data_fail));
                    // Finishing does not stop onCreate; the rest runs with gameType null and takes
                    // the type-based branch.
                    finish();
                }
            } else if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            } else {
                // The title is used only in the type branch, since the game-type branch titles
                // with typeName.
                title = this.getString(R.string.app_name);
            }

        }

        //绑定控件
        topView = (TopView) findViewById(R.id.topview);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);

        if (gameType != null) {
            //按游戏类型

            gameListView = new SearchPresenter(this, gameType, handler);
            topView.setTitle(gameType.typeName);
            contentLayout.addView(gameListView.getView(), AppConfig.matchParams);
            gameListView.refresh();

            if (PrefsUtil.getBooleanOrFalse("show_rightBt_topview")) {
                configureTopRightButton();
            } else {
                topView.hideRightButton();
            }
        } else {
            // AppSearchView starts its first request in its own constructor, so no refresh call
            // follows, and the right button is left untouched here.
            if (type == 3) {
                AppSearchView searchView = new AppSearchView(SearchByTypeActivity.this, handler);
                contentLayout.addView(searchView.getContentView(), AppConfig.matchParams);
            } else {

                gameListView = new SearchPresenter(this, type, handler);
                contentLayout.addView(gameListView.getView(), AppConfig.matchParams);
                gameListView.refresh();

                if (PrefsUtil.getBooleanOrFalse("show_rightBt_topview")) {
                    configureTopRightButton();
                } else {
                    topView.hideRightButton();
                }
            }
            topView.setTitle(title);
        }

        queryDownloadingGames();

        //绑定事件
        topView.setActivity(this);

    }

    // Downloads in progress or paused show the download-manager button
    final void queryDownloadingGames() {
        // Runs during onCreate and only posts a message; the handler acts on it afterwards.
        if (!new DownloadDBHelper().queryDownloading().isEmpty()) {
            handler.sendEmptyMessage(10);
        }
    }

    final void configureTopRightButton() {
        topView.showRightButton();
        topView.getRightButton().setBackgroundResource(R.drawable.selector_download_notice);
        topView.setRightButtonListener(new DownloadClickListener(this));
    }
}
