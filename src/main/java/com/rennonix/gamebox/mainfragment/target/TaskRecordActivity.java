/*
 * Screen that lists the player's task records, with the score in a header, and loads the next page
 * when the list is scrolled to its end. Each reply reaches handleMessage, which appends it to list
 * and hands the whole list to the adapter. page and loadBlocked link that handler to
 * onScrollStateChanged, so only one page request is out at a time and loading stops after a short
 * or empty page.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamebox.mainfragment.adapter.TaskRecordAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameTaskInfoBean;
import com.tortetra.gamebox.bean.GameTaskListBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.HttpRequestManager;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.LoadingDialog;
import com.tortetra.gamebox.view.TopView;

import java.util.ArrayList;
import java.util.List;

public class TaskRecordActivity extends BaseActivity implements Handler.Callback,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{


	private TopView topView;
	private TaskRecordAdapter adapter;
	private LoadingDialog loadingDialog;
	private  List<GameTaskInfoBean> list;
	private int page = 1;
	// true once the last page has been received or while a page loads; blocks further load-more requests
	private boolean loadBlocked = true;
	private TextView scoreView;
	private View footView;
	private ListView listView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_record);
		topView = (TopView)findViewById(R.id.topview);
		topView.setActivity(this);
		topView.setTitle(getResources().getString(R.string.task_record));
		list = new ArrayList<GameTaskInfoBean>();
		View headView = getLayoutInflater().inflate(R.layout.task_record_header, null);
		footView = getLayoutInflater().inflate(R.layout.listview_foot, null);
		scoreView = (TextView)headView.findViewById(R.id.tv_count_scroe);
		scoreView.setText("哦币："+AppState.player.score);
		listView = (ListView)findViewById(R.id.lv_task);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// Header and footer are added as non-selectable, and the header shifts every record's list
		// position by one.
		listView.addHeaderView(headView, null, false);
		listView.addFooterView(footView, null, false);
		footView.setVisibility(View.GONE);
		
		adapter = new TaskRecordAdapter(this);
		adapter.setHintView(scoreView);
		listView.setAdapter(adapter);
		// The first page is requested while loadBlocked is still true, so scrolling cannot start a
		// second request before this one answers.
		loadData(1);

		if (loadingDialog==null) {
			loadingDialog=new LoadingDialog(this, getResources().getString(R.string.wating));
		} else {
			loadingDialog.setMessage(getResources().getString(R.string.wating));
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.showDialog();
	}
	
	

	private void loadData(int type) {
		HttpRequestManager.loadTaskRecords(this, GameTaskListBean.class, page, type);
	}

	@Override
	public boolean handleMessage(Message msg) {
		TaskStats taskStats = (TaskStats) msg.obj;
		// Only a successful TASK_RECORD_LIST reply fills the list. A successful reply with null
		// data changes nothing but the dialog.
		if(taskStats.state == 0 && taskStats.messageType == MessageType.TASK_RECORD_LIST) {
			if(taskStats.data != null) {
				
				GameTaskListBean listBean = (GameTaskListBean) taskStats.data;
				List<GameTaskInfoBean> taskList = listBean.tasks;

				if(taskList != null && taskList.size() != 0) {
					loadBlocked = false;
					list.addAll(taskList);
					adapter.setRecords(list);
					adapter.notifyDataSetChanged();
					if(footView.getVisibility() != View.GONE) {
						footView.setVisibility(View.GONE);
					}
					// Fewer than 15 records, e.g. 9, marks the last page: loading stays blocked
					// and the footer is removed for good. Exactly 15 keeps loading open.
					if(taskList.size() < 15){
						loadBlocked = true;
						listView.removeFooterView(footView);
					}
				} else {
					loadBlocked = true;
					listView.removeFooterView(footView);
				}
			}
		} else if (taskStats.priority == 2) {
			// A failed load-more takes its page back and hides the footer, so the next settle asks again.
			page--;
			loadBlocked = false;
			footView.setVisibility(View.GONE);
		}
		// The loading dialog is dismissed after every message, whether it succeeded or failed.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		return false;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one skips the header row, so tapping the first record reads adapter item 0.
		GameTaskInfoBean info = (GameTaskInfoBean) adapter.getItem(position-1);
		// Records of Type 2 open nothing; others open TaskDetailActivity with their id and type as
		// extras.
		if (info.Type !=2) {
			Intent intent = new Intent(this,TaskDetailActivity.class);
			intent.putExtra("taskId", info.Id);
			intent.putExtra("taskType", info.Type);
			startActivity(intent);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts only when scrolling settles with the last row visible. getCount includes
		// the header and footer, so with 15 records and both added, the last position is 16.
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
			&& view.getLastVisiblePosition()==view.getCount()-1&&!loadBlocked){
			page++;
			// Blocking before the request stops repeated settles from asking for the same page
			// twice; the footer then shows while the page loads.
			loadBlocked = true;
			loadData(2);
			if(footView.getVisibility() != View.VISIBLE) {
				footView.setVisibility(View.VISIBLE);
			}
		}
		
		
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
