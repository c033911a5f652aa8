/*
 * Shows one game's details: title, description, icon, an embedded comment list and a touch strip,
 * plus a button that opens the full comment screen. The view tree is built once and cached in
 * rootView, so later onCreateView calls hand back the same views. The comment panel reports
 * heights through CommentCountListener, which posts to commentLayout. The touch strip's
 * ScreenTouchListener resets scrollView's touch state. Both listeners read these package-private
 * fields directly.
 */
package com.tortetra.gamebox.details.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.comment.activity.CommentActivity;
import com.tortetra.gamebox.comment.activity.CommentListPanel;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.util.UiHelper;
import com.tortetra.gamebox.view.CustomScrollView;
import com.tortetra.gamebox.view.ScreenLayout;

public class GameBoxDetailFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;

    protected GameInfoBean gameInfo;

    protected ImageView iconView;

    protected TextView titleView;

    protected TextView detailView;

    private CommentListPanel commentView;

    private View rootView;

    private Button commentMoreButton;

    protected ScreenLayout screenLayout;

    RelativeLayout commentLayout;

    CustomScrollView scrollView;

    private RelativeLayout contentLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Fills activity only when nothing assigned it earlier, falling back to the host returned
        // by getActivity().
        if (activity == null) {
            activity = getActivity();
        }

        // Inflation and wiring run only on the first call; a repeat call skips them and returns
        // the cached tree, so panels and listeners are not added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail, null);

            titleView = (TextView) rootView.findViewById(R.id.txt_title_detail);

            detailView = (TextView) rootView.findViewById(R.id.txt_detail);

            iconView = (ImageView) rootView.findViewById(R.id.img_icon);

            contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);

            commentLayout = (RelativeLayout) rootView
                    .findViewById(R.id.layout_comment);
            // The listener posts measured heights to commentLayout, so commentLayout must be
            // assigned before this panel is created.
            commentView = new CommentListPanel(activity, gameInfo,
                    new CommentCountListener(this));
            commentLayout.addView(commentView.getRootView(), AppConfig.fullWidthParams);

            scrollView = (CustomScrollView) rootView.findViewById(R.id.scrollview);

            screenLayout = new ScreenLayout(activity);
            screenLayout.setOnTouchListener(new ScreenTouchListener(this));

            // The strip spans the full width; its height is whatever BroadcastUtil.dipToPx returns
            // for 200.
            contentLayout.addView(screenLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, BroadcastUtil.dipToPx(activity, 200.0F)));

            commentMoreButton = (Button) rootView.findViewById(R.id.bt_comment_more);
            commentMoreButton.setOnClickListener(this);

            // gameInfo must be non-null by now, since the name, detail and icon are all read from
            // it.
            titleView.setText(gameInfo.name);

            detailView.setText(gameInfo.detail);

            ImageUtils.displayBackground(iconView,
                    gameInfo.gameIcon,
                    R.drawable.app);

        }

        return rootView;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bt_comment_more:
                // Logged-out users are sent to the login screen instead, and no comment screen
                // opens.
                if (!AppState.loggedIn) {
                    UiHelper.openLoginForActivity(activity, false);
                    break;
                }
                final Intent intent = new Intent();
                intent.setClass(activity, CommentActivity.class);
                // The bean goes under the "game" key; putExtra accepts it only as a Serializable
                // or Parcelable type.
                intent.putExtra("game", gameInfo);

                activity.startActivity(intent);
                break;
        }
    }

}
