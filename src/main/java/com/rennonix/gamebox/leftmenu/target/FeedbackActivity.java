/*
 * Lets the user submit feedback and lists the feedback already sent from this device. Both
 * requests reply through handleMessage, which tells them apart by message type. A successful
 * submit clears the text box and asks for the list again, so the new entry appears. The list reply
 * is parsed by showFeedbacks into a fresh SimpleAdapter.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: sends the typed text and lists the feedback this device has sent.
 */
public class FeedbackActivity extends BaseActivity implements Handler.Callback
{
	private EditText contentEdit;
	private ListView feedbackList;
	
	/**
	 * 提交反馈; empty text is refused.
	 */
	static void submitFeedback(FeedbackActivity activity)
	{
		// The text is trimmed, so text of only spaces counts as empty and gets the error.
		String content = activity.contentEdit.getText().toString().trim();
		if ("".equals(content))
		{
			activity.contentEdit.setError("请输入反馈内容");
			return;
		}
		// This clears any error left by an earlier empty attempt.
		activity.contentEdit.setError(null);
		activity.showLoading();
		GameBoxApi.addFeedback(activity, String.class, content);
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		TaskStats stats = (TaskStats) msg.obj;
		if (stats.messageType == MessageType.ADD_FEEDBACK)
		{
			dismissLoading();
			// Success needs state 0 and a reply that is exactly the text true; anything else shows
			// 提交失败.
			if (stats.state == 0 && "true".equals(stats.data))
			{
				ToastUtil.showToast("提交成功，谢谢您的反馈");
				contentEdit.setText("");
				GameBoxApi.getFeedbacksByMachine(this, String.class);
			}
			else
				ToastUtil.showToast("提交失败");
		}
		else if (stats.messageType == MessageType.FEEDBACK_LIST && stats.state == 0)
		{
			// The list reply is JSON text; a failed list request changes nothing on screen.
			showFeedbacks((String) stats.data);
		}
		return true;
	}
	
	/**
	 * The reply is a JSON array of {content, createTime}, oldest first; the newest is shown on top.
	 */
	private void showFeedbacks(String json)
	{
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try
		{
			JSONArray array = new JSONArray(json);
			// The array is walked backwards so the newest entry comes first; three items become
			// rows 2, 1, 0.
			for (int i = array.length() - 1; i >= 0; i--)
			{
				JSONObject item = array.getJSONObject(i);
				Map<String, String> row = new HashMap<String, String>();
				// optString gives an empty string for a missing key, so no row value is null.
				row.put("content", item.optString("content"));
				row.put("createTime", item.optString("createTime"));
				rows.add(row);
			}
		}
		catch (JSONException e)
		{
			// On a parse error, whatever rows were built so far, possibly none, are still shown.
			e.printStackTrace();
		}
		// Each reply sets a new adapter, replacing the whole list.
		feedbackList.setAdapter(new SimpleAdapter(this, rows, R.layout.feedback_item,
				new String[] { "content", "createTime" }, new int[] { R.id.txt_content, R.id.txt_time }));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.feedback));
		topView.setActivity(this);
		
		contentEdit = (EditText) findViewById(R.id.et_feedback);
		feedbackList = (ListView) findViewById(R.id.lv_feedback);
		findViewById(R.id.bt_submit).setOnClickListener(new FeedbackClickListener(this));
		
		// The list is requested when the screen opens, and its reply arrives in handleMessage.
		GameBoxApi.getFeedbacksByMachine(this, String.class);
	}
}
