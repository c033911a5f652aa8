/*
 * Draws player rows for a BaseListAdapter, which supplies the items and the load-more callback.
 * getView takes each row's PlayerBean and fills a recycled or newly inflated chat_list_item.
 */
package com.rennonix.gamewoo.chat.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.util.DrawableLoader;
import com.tortetra.gamebox.util.ImageUtils;

/**
 * Rows of players (nearby players, friends): avatar, gender, nickname, city and signature. Each
 * row's mOriginalObj is a PlayerBean.
 */
public class ChatListAdapter extends BaseListAdapter {

	private final Activity activity;
	private final ViewGroup parent;
	private final DrawableLoader imageLoader;

	public ChatListAdapter(Activity activity, OnLoadMoreListener listener, ViewGroup parent) {
		super(listener);
		this.activity = activity;
		this.parent = parent;
		imageLoader = new DrawableLoader(activity);
	}

	@Override
	public View getView(int position, View convertView) {
		if (convertView == null) {
			// Inflated against the stored parent without attaching, so the row takes its layout
			// params from that container.
			convertView = activity.getLayoutInflater().inflate(R.layout.chat_list_item, parent, false);
		}
		// The cast throws if a row holds anything but a PlayerBean.
		PlayerBean player = (PlayerBean) getItemBean(position).mOriginalObj;
		ImageView avatar = (ImageView) convertView.findViewById(R.id.img_icon);
		// One flag picks both the placeholder and the gender icon: sexy true gives the male pair,
		// false the female pair.
		ImageUtils.displayAvatar(avatar, player.logo, "accountIcon/", imageLoader,
				player.sexy ? R.drawable.default_male : R.drawable.default_female);
		((ImageView) convertView.findViewById(R.id.img_gender))
				.setImageResource(player.sexy ? R.drawable.location_male : R.drawable.location_female);
		((TextView) convertView.findViewById(R.id.txt_nickname)).setText(player.nickName != null ? player.nickName : player.accountNum);
		((TextView) convertView.findViewById(R.id.txt_city)).setText(player.city);
		((TextView) convertView.findViewById(R.id.txt_sign)).setText(player.sign);
		return convertView;
	}
}
