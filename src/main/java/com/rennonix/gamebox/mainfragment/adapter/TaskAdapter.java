/*
 * Shows available tasks in a paged list, where each row gives the title, condition, coin reward,
 * remaining time, how many people finished it, the Copies value and a banner image. Entries come
 * from BaseListAdapter through getEntry, with each entry's mOriginalObj holding a TaskInfoBean.
 * Banner height is computed from the stored screen width, so every banner keeps the same ratio.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rennonix.gamebox.util.CountdownFormatter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.TaskInfoBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.PrefsUtil;

public final class TaskAdapter extends BaseListAdapter {
	private Activity activity;

	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * These options omit resetViewBeforeLoading, so a recycled row can keep the previous banner
	 * until the new one arrives. Images are cached in memory and on disk, stretched, decoded as
	 * RGB_565 and faded in over 200 ms.
	 */
	public TaskAdapter(Activity activity,
			OnLoadMoreListener onloadMoreListener) {
		super(onloadMoreListener);
		this.activity = activity;

		// 异步图片读取
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(200)).build();

	}

	@Override
	public View getView(int position, View convertView) {
		TaskViewHolder viewHolder;
		if (convertView == null) {
			convertView = AppState.layoutInflater.inflate(R.layout.task_item, null);
			viewHolder = new TaskViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_task_name);
			viewHolder.integralView = (TextView) convertView.findViewById(R.id.tv_task_integral);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_task_time);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_task_count);
			viewHolder.labelView = (TextView) convertView.findViewById(R.id.tv_task_label);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_task_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TaskViewHolder) convertView.getTag();
		}

		TaskInfoBean taskBean = (TaskInfoBean) (getEntry(position).mOriginalObj);
		if (taskBean != null) {
			viewHolder.nameView.setText(taskBean.Title);
			viewHolder.labelView.setText(taskBean.Condition);
			// The reward reads as "+", then the score, then the coin string.
			viewHolder.integralView.setText("+" + taskBean.Score
					+ activity.getString(R.string.coin));
			// formatTimeRange receives the end time first and the create time second.
			String timestr = CountdownFormatter.formatTimeRange(taskBean.EndTime,
					taskBean.CreateTime);
			// A range that contains the day or hour unit is wrapped in the remaining-time prefix
			// and the "above" suffix. Any other range is shown exactly as returned.
			if (timestr.contains(activity.getString(R.string.day)) || timestr.contains(activity.getString(R.string.hour))) {
				viewHolder.timeView.setText(activity.getString(R.string.remaining_time) + timestr + activity.getString(R.string.above));
			} else {
				viewHolder.timeView.setText(timestr);
			}
			
			viewHolder.countView.setText(taskBean.Finishes + activity.getString(R.string.how_people_do) + "   "
					+ activity.getString(R.string.only) + taskBean.Copies + activity.getString(R.string.part));

			// For example, a stored width of 1080 with 10 dp equal to 30 px gives (1080 - 120) *
			// 300 / 640 = 450 px. The cast requires RelativeLayout params on the banner view.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
			// 屏幕宽度（像素）减去四个边距，按 640:300 的比例计算高度
            params.height = (int) ((PrefsUtil.getCount("screen_width") - BroadcastUtil.dpToPx(10.0f) * 4) * 300 / 640.0f);
            viewHolder.iconView.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(taskBean.Banner, viewHolder.iconView, displayOptions);
		}

		return convertView;
	}
}
