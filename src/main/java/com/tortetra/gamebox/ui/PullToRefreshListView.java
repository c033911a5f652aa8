/*
 * Endless list with a pull-down refresh header and a loading footer that callers show or hide.
 * Touch handling steps the state among DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING
 * from the finger's travel below the point where a pull began. It moves the header by half that
 * travel and calls the refresh listener on release. fullHeader chooses whether the arrow and texts
 * appear or only the progress bar. Callers end a refresh with refreshComplete, which also jumps to
 * the first row, or with finishRefreshKeepPosition, which keeps the scroll position.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.DateUtil;
import com.tortetra.gamebox.util.PrefsUtil;

public class PullToRefreshListView extends EndlessListView implements AbsListView.OnScrollListener {
	private int startY;//下拉起点
	private String lastUpdateTime;//上次数据更新时间
	LinearLayout headerView;//此listView的头部控制类
	private ImageView arrowImage;//刷新图片
	private ProgressBar progressBar;//刷新滚动条
	private TextView tipsText;//刷新TIPs
	private TextView lastUpdatedText;//刷新时间标识文字
	private RotateAnimation flipAnimation;//图片转动标识
	private RotateAnimation reverseFlipAnimation;//图片反向转动标识
	private LayoutInflater inflater;//布局组件
	private boolean flipped;//是否已经反转
	private boolean pullStarted;//是否已开始下拉
	private boolean refreshEnabled;//是否可刷新
	private boolean touchDisabled = false;
	private int state;
	private OnRefreshListener refreshListener;
	private ListScrollListener listScrollListener;

	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	private int backgroundColor = R.color.background;
	private RelativeLayout loadingFooter;
	private TextView footerText;
	private boolean loadingFooterAdded = false;
	private boolean fullHeader = true;//true:header里文字等可见，false:隐藏
	
	/*类初始化函数*/
	public PullToRefreshListView(Context context, AttributeSet attrs) {
	    super(context, attrs);
		initView(context);
	}
	
	/**
	 * fullHeader is assigned before initView, so the header is set up in the chosen mode; the
	 * attribute constructor keeps the default of true.
	 */
	public PullToRefreshListView(Context context, boolean fullHeader){
		super(context);
		this.fullHeader = fullHeader;
		initView(context);
	}
	private int screenWidth;
	private void initView(Context context) {
		screenWidth = PrefsUtil.getInt("screen_width");
    	this.setDividerHeight(0);//去除群组中的黑线
    	this.setDivider(null);//去除群组中的黑线
    	Integer.parseInt(Build.VERSION.SDK);
    	this.setCacheColorHint(0);
        inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.mylistview_head, null);
		headerView.setBackgroundResource(backgroundColor);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);//头文件提示语
		BroadcastUtil.styleText( tipsText);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);//头文件更新时间标签

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// Occupies list position 0 and is not selectable. Pulls are allowed only while it is the
		// first visible item.
		addHeaderView(headerView, null, false);
		// Only one scroll listener is kept, so registering another replaces this one and
		// firstVisibleItem stops updating.
		setOnScrollListener(this);

		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);
		state = DONE;
		refreshEnabled = false;

		// The footer is attached at once and hidden with GONE. setLoadingVisible only toggles its
		// visibility, while setFooterEnabled detaches and reattaches it.
		loadingFooter = (RelativeLayout) inflater.inflate(R.layout.listview_foot, null);
		footerText = (TextView) loadingFooter.findViewById(R.id.txt_loading);
		this.addFooterView(loadingFooter);
		loadingFooterAdded = true;
		loadingFooter.setVisibility(View.GONE);
	}
	
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			// With fullHeader false, every state hides the arrow and texts, leaving only the
			// progress bar while refreshing.
			if (fullHeader){
				arrowImage.setVisibility(View.VISIBLE);
				tipsText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipAnimation);
				tipsText.setText("松开刷新");
			} else {
				arrowImage.setVisibility(View.GONE);
				tipsText.setVisibility(View.GONE);
				lastUpdatedText.setVisibility(View.GONE);
			}
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			if (fullHeader){
				tipsText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);
				// flipped is set only on entering release, so the reverse flip plays only when a
				// drag falls back from release to pull.
				if (flipped) {
					flipped = false;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(reverseFlipAnimation);
				}
				tipsText.setText("下拉刷新");
				Log.v("listview", "当前状态，下拉刷新");
			} else {
				arrowImage.setVisibility(View.GONE);
				tipsText.setVisibility(View.GONE);
				lastUpdatedText.setVisibility(View.GONE);
			}
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			if (fullHeader){
				tipsText.setText("正在刷新...");
				lastUpdatedText.setVisibility(View.VISIBLE);
			}
			break;
		case DONE:
			progressBar.setVisibility(View.GONE);
			if (fullHeader){
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
				tipsText.setText("下拉刷新");
				lastUpdatedText.setVisibility(View.VISIBLE);
			} else {
				arrowImage.setVisibility(View.GONE);
				tipsText.setVisibility(View.GONE);
				lastUpdatedText.setVisibility(View.GONE);
			}
			// The first DONE redraw hides the header directly; later ones call scrollHeaderBack.
			if (refreshCount > 0) {
				scrollHeaderBack();
			} else {
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
			}
			refreshCount++;
			break;
		}
	}

	private int refreshCount = 0;

	/**
	 * Example with headerHeight 60: padding -60 sums to 0, so the header is pinned hidden at once.
	 * Any higher padding, such as 0 while refreshing, posts a ListScrollBackTask for this list to
	 * the header's queue.
	 */
	final void scrollHeaderBack() {
		if (headerView.getPaddingTop() + headerHeight <= 0) {
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
		} else {
			this.headerView.post(new ListScrollBackTask(this));
		}
	}
	private int headerWidth;
	int headerHeight;

	/**
	 * Measures the view against the screen width. A View needs to be
	 * measured before layout otherwise it returns dimensions of 0.
	 */
	public final void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The parent spec is unspecified with size 0, so getChildMeasureSpec yields EXACTLY
		// screenWidth for the width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, screenWidth);

        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
	}

	/*此函数设置此listview的数据源*/
	public final void setRefreshAdapter(BaseAdapter arry){
		lastUpdateTime = DateUtil.getCurrentDateTime();
		lastUpdatedText.setText(AppState.appContext.getString(R.string.pull_to_refresh_release_label, lastUpdateTime));
		// Goes through EndlessListView.setAdapter, so the adapter must also be an EndlessAdapter
		// or this throws IllegalArgumentException.
		super.setAdapter(arry);
	}
	
	/*设置下拉刷新监听事件*/
	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
		refreshEnabled = true;
	}

	public final void setRefreshEnabled(boolean enable) {
		this.refreshEnabled = enable;
	}

	public final void setLoadingVisible(boolean visible){
	    // Reads the adapter field from EndlessListView, so an adapter must be set before this is
	    // called.
	    if (loadingFooter == null) {
	        return;
	    }

	    // With no items, the footer text is set to the loading string; with items, whatever text
	    // it already has is kept.
	    if (adapter.getCount() == 0) {
	        if (footerText != null) {
	            footerText.setText(getResources().getString( R.string.loading));
	        }
	    }
	    loadingFooter.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public final void setFooterEnabled(boolean refreshEnabled){
		// This is the same flag that gates pull-to-refresh, so disabling the footer also disables
		// pulling, and enabling the footer re-enables pulling.
		this.refreshEnabled = refreshEnabled;
		if (!this.refreshEnabled) {
		    removeFooterView(loadingFooter);
			this.loadingFooterAdded = false;
		} else if (!loadingFooterAdded) {
		    this.addFooterView(loadingFooter);
			this.loadingFooterAdded = true;
		}
	}
	/*刷新完成，还原头部并回到首行*/
	public final void refreshComplete() {
		// Until this or finishRefreshKeepPosition is called, the state stays REFRESHING and
		// touches cannot start a new pull.
		state = DONE;
		lastUpdateTime = DateUtil.getCurrentDateTime();
		lastUpdatedText.setText(AppState.appContext.getString(R.string.pull_to_refresh_release_label, lastUpdateTime));
		
		updateHeaderState();
		this.invalidateViews();
				
		setSelection(0);//刷新后置于首行
	}
    /**
     * Works like refreshComplete but without setSelection(0), so the scroll position is kept.
     */
    public final void finishRefreshKeepPosition() {
        state = DONE;
        lastUpdateTime = DateUtil.getCurrentDateTime();
        lastUpdatedText.setText(AppState.appContext.getString(R.string.pull_to_refresh_release_label, lastUpdateTime));
        
        updateHeaderState();
        this.invalidateViews();  
    }
	
	private int firstVisibleItem;
	@Override
	public void onScrollStateChanged(AbsListView arg0, int state) {
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisiblePostion, int arg2, int arg3) {
		firstVisibleItem = firstVisiblePostion;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false without passing the event on, so the list ignores the touch entirely.
		if (touchDisabled) {
			return false;
		}
	    if(this.listScrollListener != null){
	    	ListScrollListener listener = this.listScrollListener;
	    } 
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				GameLog.logMessage("PullToRefreshListView:down");
				if (firstVisibleItem == 0 && !pullStarted) {
					pullStarted = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				GameLog.logMessage("PullToRefreshListView:up");
				// Lifting in pull cancels to DONE; lifting in release enters REFRESHING and calls
				// the listener once for that lift.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeaderState();
					}

					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;	
						updateHeaderState();
						if(refreshListener != null){		
							refreshListener.onRefresh();
						}						
					}
				}
				pullStarted = false;
				flipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				GameLog.logMessage("PullToRefreshListView:move");
				int y = (int) event.getY();
				// A drag that began lower down starts the pull at the first MOVE seen with the top
				// row visible.
				if (!pullStarted && firstVisibleItem == 0) {
					pullStarted = true;
					startY = y;
				}

				// The checks run in order, and one MOVE can pass several of them. DONE moving down
				// turns into pull and gets its padding at once, while release is tested only from
				// the next MOVE.
				if (state != REFRESHING && pullStarted && state != LOADING) {
					if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						// Half the travel is compared with the header height. Example with
						// headerHeight 60: travel 100 gives 50, back to pull; 120 or more stays in
						// release; zero or upward travel returns to DONE.
						if (((y - startY) / 2 < headerHeight) && (y - startY) > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						} else if (y - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}
					if (state == PULL_TO_REFRESH) {
						setSelection(0);
						// Integer division: a travel of 119 gives 59 and stays in pull, while 120
						// gives 60 and switches to release.
						if (((y - startY) / 2) >= headerHeight) {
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
						headerView.setPadding(0, -1*headerHeight+((y-startY)/2), 0, 0);
					}
					if (state == RELEASE_TO_REFRESH) {
						// Past the threshold the padding turns positive and the header moves down
						// with the finger.
						headerView.setPadding(0, ((y-startY)/2)-headerHeight, 0, 0);
					}
				}
				break;
			}
		}

		// The superclass always handles the event too, so normal scrolling continues during a
		// pull.
		return super.onTouchEvent(event);
	}
}
