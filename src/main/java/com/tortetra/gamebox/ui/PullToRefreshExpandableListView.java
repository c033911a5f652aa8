/*
 * Expandable list with a pull-down refresh header that starts hidden above the first row by a
 * negative top padding equal to its measured height. onTouchEvent tracks a drag from the top,
 * moves the header down by half the finger travel, and steps the state among DONE, PULL_TO_REFRESH
 * and RELEASE_TO_REFRESH. Lifting the finger in the release state enters REFRESHING and calls the
 * refresh listener. updateHeaderState redraws the arrow, progress bar and texts for the current
 * state. The caller ends a refresh with refreshComplete, which returns to DONE and collapses the
 * header, while onScroll feeds firstVisibleItem, which decides when a pull may begin.
 */
package com.tortetra.gamebox.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.DateUtil;
import com.tortetra.gamebox.util.PrefsUtil;

public class PullToRefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private int startY;//下拉起点
    private String lastUpdateTime;//上次数据更新时间
    private ImageView arrowImage;//刷新图片
    private ProgressBar progressBar;//刷新滚动条
    private TextView tipsText;//刷新TIPs
    private TextView lastUpdatedText;//刷新时间标识文字
    private RotateAnimation flipAnimation;//图片转动标识
    private RotateAnimation reverseFlipAnimation;//图片反向转动标识
    LinearLayout headerView;//此listView的头部控制类
    private LayoutInflater inflater;//布局组件
    private boolean flipped;//是否已经反转
    private boolean pullStarted;//是否已开始下拉
    private boolean refreshEnabled;//是否可刷新
    private boolean touchDisabled = false;//是否屏蔽点击事件
    /**
     * Holds one of the five constants below. It starts as DONE and, after initView, is changed
     * only by the touch handler and refreshComplete.
     */
    private int state;

    //刷新listview的状态信号量
    private static final int PULL_TO_REFRESH = 1;//下拉刷新
    private static final int RELEASE_TO_REFRESH = 0;//释放刷新
    private static final int REFRESHING = 2;//正在刷新
    private static final int DONE = 3;//刷新完成，还原成初始状态
    private static final int LOADING = 4;//加载中

    private int backgroundColor = R.color.background;
    private ExpandScrollListener expandScrollListener;//pull状态监听事件
    private ExpandRefreshListener refreshListener;//刷新监听事件

    /*以下函数都为类功能函数*/
    public PullToRefreshExpandableListView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //类初始化
    private void initView(Context context) {
        // Read before measureView below, which measures the header at exactly this width.
        screenWidth = PrefsUtil.getInt("screen_width");

        this.setDividerHeight(0);//去除群组中的黑线
        this.setDivider(null);//去除群组中的黑线
        Integer.parseInt(Build.VERSION.SDK);
        // A zero cache color hint makes scrolling draw over a transparent background instead of a
        // solid hint color.
        this.setCacheColorHint(0);
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.mylistview_head, null);
        headerView.setBackgroundResource(backgroundColor);
        arrowImage = (ImageView) headerView
                .findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        BroadcastUtil.styleText( tipsText);
        lastUpdatedText = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);

        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // Negative top padding equal to the height pushes the header fully above the list, so it
        // is laid out but hidden until a pull shrinks the padding.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
        addHeaderView(headerView, null, false);
        // AbsListView keeps a single scroll listener, so registering another one replaces this and
        // firstVisibleItem stops updating.
        setOnScrollListener(this);

        // Pivots at the arrow's centre. The forward flip takes 250 ms and the reverse 200 ms, and
        // fill-after holds the arrow at its end angle between states.
        flipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(200);
        reverseFlipAnimation.setFillAfter(true);
        // The header is already hidden above, so DONE is set without calling updateHeaderState.
        // refreshEnabled stays false until a refresh listener is set.
        state = DONE;
        refreshEnabled = false;
        this.setGroupIndicator(null);
    }

    //刷新头部状态更新
    private void updateHeaderState() {
        switch (state) {
            case RELEASE_TO_REFRESH://0:释放刷新
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipAnimation);
                tipsText.setText("松开刷新");
                break;
            case PULL_TO_REFRESH://1:下拉刷新
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // flipped is set only when entering the release state, so the reverse animation
                // runs when a drag falls back from release to pull, not on a first pull.
                if (flipped) {
                    flipped = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(reverseFlipAnimation);
                }
                tipsText.setText("下拉刷新");
                Log.v("listview", "当前状态，下拉刷新");
                break;
            case REFRESHING://正在刷新
                // Zero padding shows the whole header for the length of the refresh.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipsText.setText("正在刷新...");
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
            case DONE://刷新完毕
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
                tipsText.setText("下拉刷新");
                lastUpdatedText.setVisibility(View.VISIBLE);
                // The first DONE redraw after construction snaps the header hidden; later ones
                // hand off to scrollHeaderBack.
                if (refreshCount > 0) {
                    scrollHeaderBack();
                } else {
                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                }
                refreshCount++;
                break;
        }
    }

    /**
     * Counts DONE redraws; only whether it is zero is used.
     */
    private int refreshCount = 0;

    /**
     * Example with headerHeight 60: padding -60 sums to 0, so the header is already hidden and is
     * pinned there. Padding 0, as shown while refreshing, sums to 60, so a ScrollBackTask for this
     * list is posted to the header's message queue instead.
     */
    final void scrollHeaderBack() {
        if (headerView.getPaddingTop() + headerHeight <= 0) {
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
        } else {
            this.headerView.post(new ScrollBackTask(this));
        }
    }

    private int headerWidth;
    int headerHeight;

    //以下函数都为listview对外方法
    public final void refreshComplete() {
        // Callers must invoke this when their refresh work finishes; until then the state stays
        // REFRESHING and further pulls and lifts are ignored.
        state = DONE;
        lastUpdateTime = DateUtil.getCurrentDateTime();
        lastUpdatedText.setText(AppState.appContext.getString(R.string.pull_to_refresh_release_label,
                lastUpdateTime));
        updateHeaderState();
        this.invalidateViews();
        setSelection(0);
    }

    private int screenWidth;
    //调整宽高
    public final void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With an unspecified parent spec of size 0, getChildMeasureSpec returns an EXACTLY spec
        // of screenWidth, so only the height depends on the params.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, screenWidth);

        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly. WRAP_CONTENT and MATCH_PARENT are negative
        // constants, so they measure unconstrained and the header takes its content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    //此函数设置此listview的数据源
    public final void setExpandableAdapter(BaseExpandableListAdapter arry) {
        // Stamps the time before attaching, so the hidden header already carries a last-updated
        // label.
        lastUpdateTime = DateUtil.getCurrentDateTime();
        lastUpdatedText.setText(AppState.appContext.getString(R.string.pull_to_refresh_release_label,
                lastUpdateTime));
        super.setAdapter(arry);
    }

    //设置下拉刷新监听事件
    public final void setOnRefreshListener(ExpandRefreshListener listener) {
        // Setting a listener also turns pulling on; setRefreshEnabled(false) can turn it off again
        // while keeping the listener.
        this.refreshListener = listener;
        refreshEnabled = true;
    }

    //设置是否可刷新
    public final void setRefreshEnabled(boolean enable) {
        this.refreshEnabled = enable;
    }

    private int firstVisibleItem;

    //当滚动状态改变时被调用
    @Override
    public void onScrollStateChanged(AbsListView arg0, int state) {
    }

    //当当前listView正在滚动时被调用
    @Override
    public void onScroll(AbsListView arg0, int firstVisiblePostion, int arg2,
                         int arg3) {
        firstVisibleItem = firstVisiblePostion;//获取第一个可见元素的position
    }

    //触摸屏幕时才会触发的事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return false;
        }
        if (expandScrollListener != null) {
            ExpandScrollListener listener = expandScrollListener;
        }
        if (refreshEnabled) {//如果当前listView会被刷新
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    GameLog.logMessage("PullToRefreshListView:down");
                    // A pull may start only while position 0, the header row, is the first visible
                    // item; otherwise a later MOVE can start it once the list reaches the top.
                    if (firstVisibleItem == 0 && !pullStarted) {
                        pullStarted = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    GameLog.logMessage("PullToRefreshListView:up");
                    // Lifting in the pull state cancels back to DONE, and lifting in the release
                    // state starts the refresh. The checks run in sequence, but a cancelled pull
                    // is already DONE and cannot also refresh.
                    if (state != REFRESHING && state != LOADING) {
                        if (state == PULL_TO_REFRESH) {
                            state = DONE;
                            updateHeaderState();
                        }
                        if (state == RELEASE_TO_REFRESH) {
                            state = REFRESHING;
                            updateHeaderState();
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                        }
                    }
                    // Reset on every lift, so the next gesture records a fresh startY.
                    pullStarted = false;
                    flipped = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    GameLog.logMessage("PullToRefreshListView:move");
                    int y = (int) event.getY();
                    // Handles drags that began lower in the list: startY is taken at the first
                    // MOVE seen with the top row visible.
                    if (!pullStarted && firstVisibleItem == 0) {
                        pullStarted = true;
                        startY = y;
                    }
                    // The state checks run in a fixed order, and one MOVE can pass several of
                    // them. DONE moving down becomes PULL_TO_REFRESH and gets its padding in the
                    // same event, while the switch to release is tested only on a later MOVE.
                    if (state != REFRESHING && pullStarted && state != LOADING) {
                        if (state == RELEASE_TO_REFRESH) {
                            setSelection(0);
                            // Half the finger travel is compared with the header height. Example
                            // with headerHeight 60: travel 100 gives 50 < 60, so the state goes
                            // back to pull; travel of zero or upward gives DONE; travel of 120 or
                            // more stays in release.
                            if ((((y - startY) / 2) < headerHeight)
                                    && (y - startY > 0)) {
                                state = PULL_TO_REFRESH;
                                updateHeaderState();
                            } else if (y - startY <= 0) {
                                state = DONE;
                                updateHeaderState();
                            }
                        }
                        if (state == PULL_TO_REFRESH) {
                            setSelection(0);
                            // Integer division truncates, so with headerHeight 60 a travel of 119
                            // gives 59 and stays in pull, while 120 gives 60 and switches to
                            // release.
                            if ((((y - startY) / 2) >= headerHeight)) {
                                state = RELEASE_TO_REFRESH;
                                flipped = true;
                                updateHeaderState();
                            } else if (y - startY <= 0) {
                                state = DONE;
                                updateHeaderState();
                            }
                        }
                        if (state == DONE) {
                            if (y - startY > 0) {
                                state = PULL_TO_REFRESH;
                                updateHeaderState();
                            }
                        }
                        if (state == PULL_TO_REFRESH) {
                            // Top padding follows half the travel: headerHeight 60 and travel 80
                            // give -60 + 40 = -20, so 40 px of the header show.
                            headerView.setPadding(0, -1 * headerHeight
                                    + ((y - startY) / 2), 0, 0);
                        }
                        if (state == RELEASE_TO_REFRESH) {
                            // Uses the same formula as the pull case. Past the threshold the
                            // padding turns positive, pushing the header below the top edge as the
                            // finger keeps moving.
                            headerView.setPadding(0, ((y - startY) / 2)
                                    - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }

        // The superclass always gets the event afterwards, so the list keeps its normal scrolling
        // during a pull.
        return super.onTouchEvent(event);
    }

}
