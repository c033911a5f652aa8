/*
 * Fills a two-column grid of shop categories, each cell holding a cover image, a title and a flag
 * button shown for categories that can't be clicked. Items are added with addItems or removed with
 * clear, and each call is followed by a redraw. The cover height is derived from the screen width
 * stored in preferences, so every cell keeps the same aspect ratio.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ListViewAdapterData;
import com.tortetra.gamebox.bean.ShopTypeBean;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.PrefsUtil;

import java.util.ArrayList;

public final class ShopTypeAdapter extends BaseAdapter {
	private Activity activity;
	private ViewGroup parent;

	private ArrayList<ListViewAdapterData.ListViewAdapterBean> items = new ArrayList<ListViewAdapterData.ListViewAdapterBean>();

	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Width of one column in pixels: the screen width minus 30 dp, halved.
	 */
	private float itemWidth;

	/**
	 * The display options reset the view before loading, cache in memory and on disk, stretch to
	 * the exact size, decode as RGB_565 and fade in over 500 ms.
	 */
	public ShopTypeAdapter(Activity activity, ViewGroup parent) {
		this.activity = activity;
		// For example, a stored width of 1080 with 30 dp equal to 90 px gives (1080 - 90) / 2 =
		// 495.
		itemWidth = (PrefsUtil.getInt("screen_width") - BroadcastUtil.dpToPx(30.0f)) / 2.0f;
		this.parent = parent;
		// 异步图片读取
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(500)).build();
	}

	public ListViewAdapterData.ListViewAdapterBean getEntry(int position) {
		return items.get(position);
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> infoData) {
		items.addAll(infoData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		ShopTypeViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ShopTypeViewHolder();
			convertView = AppState.layoutInflater.inflate(R.layout.shoppingmall_type_item_new, null);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			viewHolder.flagButton = (Button) convertView.findViewById(R.id.img_flag);
			viewHolder.layoutBg = (ViewGroup) convertView.findViewById(R.id.layout_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopTypeViewHolder) convertView.getTag();
		}

		ShopTypeBean bean = (ShopTypeBean) getEntry(position).mOriginalObj;
		if (bean != null) {
			// The flag is set explicitly in both branches, shown when allowClick is false and
			// hidden otherwise. This keeps a recycled cell from carrying over the previous
			// category's flag.
			if (!bean.allowClick) {
				viewHolder.flagButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.flagButton.setVisibility(View.GONE);
			}
			viewHolder.titleView.setText(bean.name);
			imageLoader.displayImage(bean.cover, viewHolder.iconView,
					displayOptions);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.iconView.getLayoutParams();
			// Keeps a 320:216 width-to-height ratio. An itemWidth of 495 gives 495 * 216 / 320 =
			// 334.125, which truncates to 334 px.
			params.height = (int)(itemWidth * 216 / 320);
			viewHolder.iconView.setLayoutParams(params);
		}

		return convertView;
	}
}
