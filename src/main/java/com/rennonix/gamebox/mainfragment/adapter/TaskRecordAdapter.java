/*
 * Shows the user's task records, each with an icon, title, submit time, remaining time, reward and
 * a status area. That area holds either a claim button or a colored status label. setRecords
 * replaces the whole list, and getView maps UserTaskStatus to what is shown. A status of 2 shows
 * the claim button and stores the record in its tag, where TaskRecordClickListener reads it to
 * send the claim.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonix.gamebox.util.CountdownFormatter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameTaskInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TaskRecordAdapter extends BaseAdapter {

	Context context;

	/**
	 * Starts as an empty list, and setRecords replaces it with the caller's list as given.
	 */
	private List<GameTaskInfoBean> records;

	private DisplayImageOptions displayOptions;

	TextView hintView;

	public TaskRecordAdapter(Context context) {
		this.context = context;
		if (records == null)
			records = new ArrayList<GameTaskInfoBean>();
		// The options reset the view before loading and cache in memory and on disk; no scale type
		// or fade is set.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Parses text in the yyyy-MM-dd'T'HH:mm:ss pattern and reformats it as yyyy/MM/dd HH:mm after
	 * the submit label. parse ignores trailing text after the seconds, such as a fraction. When
	 * the text does not match, it prints the stack trace and returns null.
	 */
	private String formatSubmitTime(String from) {
		String to = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			Date fromDate = sdf.parse(from);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String dateText = dateFormat.format(fromDate);
			to = context.getString(R.string.submit) + ": " + dateText;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return to;
	}

	public void setHintView(TextView hintView) {
		this.hintView = hintView;
	}

	/**
	 * Does not notify the view, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setRecords(List<GameTaskInfoBean> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int index) {
		return records.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is the position itself.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		TaskRecordViewHolder holder;
		if (convertView == null) {
		    convertView = AppState.layoutInflater.inflate(R.layout.task_record_item, null);
			holder = new TaskRecordViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.deltaView = (TextView) convertView
					.findViewById(R.id.tv_delta);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.tv_score);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_task_status);
			holder.claimButton = (Button) convertView
					.findViewById(R.id.btn_get);
			convertView.setTag(holder);
		} else {
			holder = (TaskRecordViewHolder) convertView.getTag();
		}
		GameTaskInfoBean record = (GameTaskInfoBean) getItem(index);
		// As in TaskAdapter, a range containing the day or hour unit gets the remaining-time
		// prefix and suffix, and any other range is shown as is.
		String delta = CountdownFormatter.formatTimeRange(record.EndTime,
				record.CreateTime);
		holder.nameView.setText(record.Title);
		holder.timeView.setText(formatSubmitTime(record.UserTaskCreateTime));
		if (delta.contains(context.getString(R.string.day)) || delta.contains(context.getString(R.string.hour))) {
			holder.deltaView.setText(context.getString(R.string.remaining_time)
					+ delta + context.getString(R.string.above));
		} else {
			holder.deltaView.setText(delta);
		}

		holder.scoreView.setText("+" + record.Score
				+ AppState.appContext.getString(R.string.coin));
		ImageLoader.getInstance().displayImage(record.Icon, holder.icon, displayOptions);
		// 通过当前taskrecord状态判断，显示状态
		if (record.UserTaskStatus == 2) {
			holder.claimButton.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			// The shared click listener learns which record to claim only from this tag, which is
			// set only while the button is visible.
			holder.claimButton.setTag(record);
		} else {
			holder.claimButton.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
		}
		// Status 1 means under review, shown in orange, and a non-null CheckTime replaces the
		// remaining time with the review period. Status 3 means failed, shown in red, and the
		// submit time becomes a resubmit hint. Status 4 means finished, shown in gray. Any other
		// value sets no label text or color.
		switch (record.UserTaskStatus) {
		case 1:
			holder.statusView.setText(AppState.appContext.getString(R.string.checking));
			holder.statusView.setTextColor(context.getResources().getColor(R.color.tasks_orange));
			if (record.CheckTime!= null)
				//还在审核中的话，时间显示上面加审核周期
				holder.deltaView.setText("审核周期：" + record.CheckTime);
			break;
		case 3:
			holder.statusView.setText(AppState.appContext.getString(R.string.task_fail));
			holder.statusView.setTextColor(Color.parseColor("#ff2a00"));
			// This overwrites the submit time set earlier, so it must stay after the
			// formatSubmitTime call.
			holder.timeView.setText("还可以再次提交");
			break;
		case 4:
			holder.statusView.setText(AppState.appContext.getString(R.string.finish));
			holder.statusView.setTextColor(Color.parseColor("#737980"));
			break;
		}

		// A fresh listener is attached on each bind. It reads the record from the button's tag,
		// not from this index.
		holder.claimButton.setOnClickListener(new TaskRecordClickListener(this));
		return convertView;
	}
}
