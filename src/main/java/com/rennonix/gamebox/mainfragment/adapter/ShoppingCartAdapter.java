/*
 * Lists the goods in the shopping cart with their icon, name, selected quantity and points, plus a
 * select button. BaseListAdapter keeps the selection state through isSelected and toggleSelection,
 * and the button's background reflects it. A tap goes to ShoppingCartClickListener, which toggles
 * the row and asks the owning fragment to refresh its total.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamebox.mainfragment.target.ShoppingCartFragment;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.util.ImageUtils;

public final class ShoppingCartAdapter extends BaseListAdapter {
	/**
	 * Package-private so the click listener can reach the fragment. It may be null, and the
	 * listener checks for that.
	 */
	ShoppingCartFragment callback;

	public ShoppingCartAdapter(ShoppingCartFragment callBack) {
		super(null);
		this.callback = callBack;
	}
	
	@Override
	public View getView(int position, View convertView) {
		ShoppingCartViewHolder viewHolder;
		if (convertView == null) {
			convertView = AppState.layoutInflater.inflate(R.layout.shoppingcar_item, null);
			viewHolder = new ShoppingCartViewHolder();
			
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.txt_count);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.txt_name);
			viewHolder.scoreView = (TextView) convertView
					.findViewById(R.id.txt_score);
			viewHolder.selectButton = (Button) convertView
					.findViewById(R.id.bt_select);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.img_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShoppingCartViewHolder) convertView.getTag();
		}

		GoodsBean goodsBean = (GoodsBean) (getEntry(position).mOriginalObj);
		if (goodsBean != null) {
			viewHolder.nameView.setText(goodsBean.name);
			viewHolder.countView.setText(goodsBean.selectCount + "");
			viewHolder.scoreView.setText(goodsBean.score + "");
			
			// Selected rows get the hover drawable and unselected rows get the plain radio
			// drawable. This is set on every bind so recycled rows never keep the old look.
			if (isSelected(position)) {
				viewHolder.selectButton.setBackgroundResource(R.drawable.shoppingmall_radio_hover);
			} else {
				viewHolder.selectButton.setBackgroundResource(R.drawable.shoppingmall_radio);
			}
			// Each bind attaches a listener that holds this row's position.
			viewHolder.selectButton.setOnClickListener(new ShoppingCartClickListener(this, position));
			
			ImageUtils.displayListImage(viewHolder.iconView, goodsBean.imgUrl, parentView, R.drawable.default_img, true);
		}

		return convertView;
	}
}
