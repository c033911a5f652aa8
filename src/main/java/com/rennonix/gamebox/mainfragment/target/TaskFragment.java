/*
 * A page of tasks in a pull-to-refresh list with a sign-in header, filled page by page from the
 * server. The constructor requests page 1 with type 1 and shows a loading dialog. loadTasks sends
 * the current page, which TaskLoadMoreListener advances. onGlobalMessage handles both task-list
 * and sign-in replies: it appends task rows, sets endReached on a short page, and on a positive
 * sign-in score credits the player and opens ScoreShowActivity.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rennonix.gamebox.mainfragment.adapter.TaskAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.TaskInfoBean;
import com.tortetra.gamebox.bean.TaskListBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.HttpRequestManager;
import com.tortetra.gamebox.main.activity.ScoreShowActivity;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.OnRefreshListener;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.view.LoadingDialog;

import java.util.ArrayList;

public final class TaskFragment extends BasePage {
    /**
     * Set once a page returns fewer than 15 tasks; TaskLoadMoreListener then disables load-more
     * instead of requesting another page.
     */
    boolean endReached = false;
    Activity hostActivity;
    /**
     * One-based page sent with every request; only TaskLoadMoreListener increments it.
     */
    int page = 1;
    private LoadingDialog loadingDialog;
    private View signView;
    PullToRefreshView pullView;
    TaskAdapter taskAdapter;
    private View rootView;
    private RelativeLayout container;
    private View.OnClickListener signClickListener = new TaskSignClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new TaskItemClickListener(this);
    private OnRefreshListener refreshListener = new TaskRefreshListener(this);
    private OnLoadMoreListener loadMoreListener = new TaskLoadMoreListener(this);

    public TaskFragment(Activity activity) {
        hostActivity = activity;
        float density = AppState.appContext.getResources().getDisplayMetrics().density;
        // Converts 7 dp to pixels, rounded to nearest, for the divider; at density 1.5 that is
        // (int)(10.5 + 0.5) = 11.
        int dividerHeight = (int) (density * 7.0F + 0.5F);
        rootView = AppState.layoutInflater.inflate(R.layout.layout_task, null);
        container = (RelativeLayout) rootView.findViewById(R.id.layout_container);
        taskAdapter = new TaskAdapter(hostActivity, loadMoreListener);
        pullView = new PullToRefreshView(refreshListener, itemClickListener, taskAdapter);
        signView = AppState.layoutInflater.inflate(R.layout.layout_task_sign, null);
        signView.findViewById(R.id.layout_sign_top).setOnClickListener(signClickListener);
        // The sign header is added as not selectable; its sign area has its own click listener,
        // set just above.
        pullView.getListView().addHeaderView(signView, null, false);
        pullView.getListView().setVerticalScrollBarEnabled(false);
        taskAdapter.setListView((ListView) pullView.getListView());
        pullView.getListView().setDivider(null);
        pullView.getListView().setDividerHeight(dividerHeight);
        container.addView(pullView.getContentView());
        loadTasks(1);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(hostActivity, hostActivity.getResources().getString(R.string.wating));
        } else {
            loadingDialog.setMessage(hostActivity.getResources().getString(R.string.wating));
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.showDialog();
    }

    final void loadTasks(int requestType) {
        HttpRequestManager.requestTaskList(this, TaskListBean.class, page, requestType);
    }

    public final View getView() {
        return rootView;
    }

    @Override
    protected final boolean onGlobalMessage(TaskStats response, int messageType) {
        // A null response, a non-zero state or missing data only closes the loading dialog.
        if (response == null || response.state != 0 || response.data == null) {
            loadingDialog.dismiss();
            return true;
        }
		// A task-list reply appends its rows to those already in the list.
		if (response.messageType == MessageType.TASK_LIST) {
            TaskListBean taskList = (TaskListBean) response.data;
            ArrayList<TaskInfoBean> tasks = taskList.tasks;
            pullView.addData(TaskListBean.getListViewAdapterBeans(tasks));
            if(loadingDialog != null){
            	loadingDialog.dismiss();
            }
            // A page with fewer than 15 tasks is taken as the last; for example, 9 tasks sets
            // endReached, so the next load-more turns loading off.
            if (tasks.size() < 15) {
            	endReached = true;
            }
            return true;
        }
		
		if (response.messageType == MessageType.SIGN_IN) {
        	// Sign-in data is a string holding the awarded score; a non-numeric string makes
        	// parseInt throw.
        	int score = Integer.parseInt((String)response.data);
        	// A score of zero or less only shows a toast and changes nothing.
        	if(score <= 0){
        		Toast.makeText(hostActivity, "亲,您已签到过了哦！", Toast.LENGTH_LONG).show();
        	}else{
        		// The score is credited only with a logged-in player; for example, a reply of "5"
        		// adds 5 to player.score, then a login broadcast is sent and ScoreShowActivity
        		// opens with 5 as its score extra.
        		if (AppState.loggedIn && AppState.player != null) {
        			AppState.player.score += score;
        			
    				Intent mIntent = new Intent();
    				mIntent.setAction("com.rennonix.gamewoo.broadcast.login");
    				hostActivity.sendBroadcast(mIntent);
        			
    				Intent intent = new Intent();
    				intent.setClass(hostActivity, ScoreShowActivity.class);
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				intent.putExtra("score", score);
    				hostActivity.startActivity(intent);
    			}
        	}
		}
        // Other message types are accepted without any action.
        return true;
    }
}
