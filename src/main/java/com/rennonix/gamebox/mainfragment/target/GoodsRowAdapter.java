/*
 * List adapter that lays out goods as a grid: each list row holds columns cells, and the flat data
 * index of a cell is row * columns + column. Rows are inflated once, with their cell views kept in
 * a RowHolder tag, and rebound on reuse; cells past the end of the data are hidden and lose their
 * click listener. Scores of 10,000 or more are shortened to the 万 unit with one truncated decimal.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.ToastUtil;

/**
 * 商城每一个入口辅助类
 */
public final class GoodsRowAdapter extends BaseListAdapter {
	private int columns = 2;
	private OnClickListener clickListener;
	private int itemWidth;
	Activity activity;

	public GoodsRowAdapter(Activity activity, OnLoadMoreListener moreListener, OnClickListener listener) {
		super(moreListener);
		this.activity = activity;
		clickListener = listener;
		// Each cell takes an equal share of the stored screen width, e.g. 1080 / 2 = 540.
		itemWidth = PrefsUtil.getInt("screen_width") / columns;
	}

	@Override
	public final int getCount() {
		if (columns <= 0) {
			return getDataCount();
		}
        // Rows round up: 5 items in 2 columns give 2 full rows plus one, so 3.
        return getDataCount() % columns == 0 ? getDataCount() / columns : getDataCount() / columns + 1;
	}

	@Override
	public final View getItemView(int index, View view) {

		RowHolder view_holder;
		
		if (view == null) {
			view = AppState.layoutInflater.inflate(R.layout.layout_goods, null);
			LinearLayout layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
			view_holder = new RowHolder();

			for (int i = 0; i < columns; i++) {
				ItemHolder item_holder = new ItemHolder();

				View item_view = AppState.layoutInflater.inflate(R.layout.goods_item, null);
				RelativeLayout layout_item = (RelativeLayout) item_view.findViewById(R.id.layout_item);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.FILL_PARENT);
				layout_item.setLayoutParams(layoutParams);

				item_holder.root = item_view;
				
				item_holder.image = (ImageView) item_view.findViewById(R.id.img_icon);
				item_holder.title = (TextView) item_view.findViewById(R.id.txt_title);
				item_holder.score = (TextView) item_view.findViewById(R.id.txt_score);

                item_holder.collectIcon = (ImageView)item_view.findViewById(R.id.bt_collect);
				
				item_view.setTag(view_holder);
				
				layout_content.addView(item_view);
				
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) item_holder.image.getLayoutParams();
				imageParams.width = itemWidth;
				// Images keep a 330:250 ratio; a 540-wide cell gets 540 * 250 / 330 = 409.
				imageParams.height = itemWidth * 250 / 330;
				item_holder.image.setLayoutParams(imageParams);

				view_holder.items.add(item_holder);
			}
			view.setTag(view_holder);
		} else {
			view_holder = (RowHolder) view.getTag();
		}

		int items = view_holder.items.size();
		
		for (int i = 0; i < items; i++) {
			ItemHolder item_holder = view_holder.items.get(i);
			// Row 2 with 5 items maps to positions 4 and 5; 5 is past the data, so its cell is
			// hidden.
			int position = index * columns + i;
			
			if (getDataCount() > position) {
				
				item_holder.root.setVisibility(View.VISIBLE);
				GoodsBean bean = (GoodsBean) getEntry(position).mOriginalObj;
				
				item_holder.title.setText(bean.name);
				ImageUtils.displayListImage(item_holder.image, bean.imgUrl, parentView, R.drawable.default_img, false);
				
				int score = bean.score;
				String text = score + "";
				// 12345 gives 1 and remainder 2345, whose thousands digit 2 makes "1.2万"; 10500
				// gives "1万" since 500 / 1000 is 0.
				if (score >= 10000) {
					int w = score / 10000;
					int d = score - w * 10000;
					if(d > 0) {
						d = d / 1000;
					}else {
						d = 0;
					}
					
					if(d == 0) {
						text = w + "万";
					}else {
						text = w + "." + d + "万";
					}
					
				}
				item_holder.score.setText(text);
				
				if (bean.allowClick) {
					item_holder.root.setOnClickListener(new GoodsClickListener(this, bean));	
				} else {
					// 复用的视图可能还带着上一个物品的监听；未开放的物品点击时才提示
					item_holder.root.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ToastUtil.showToast("暂未开放，敬请期待！");
						}
					});
				}
			} else {
				item_holder.root.setVisibility(View.GONE);
				item_holder.root.setOnClickListener(null);
			}
		}

		return view;
	}
}
