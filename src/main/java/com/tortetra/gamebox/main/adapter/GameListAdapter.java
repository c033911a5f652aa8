/*
 * Binds GameInfoBean rows of a paged list to the game_list_item layout, reusing recycled row views
 * through a GameRowHolder kept in each view's tag. The button's text and background follow the
 * row's infoType, and every bind attaches a new GameActionListener. That listener reads activity
 * and handler from this adapter to start screens, services and downloads.
 */
package com.tortetra.gamebox.main.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ImageUtils;

/**
 * Rows of a game or app list: icon, name, remark, size and points, and one button whose action
 * follows the row's infoType (see InstallChecker).
 */
public class GameListAdapter extends BaseListAdapter {
	/**
	 * Used here to read string resources, and by GameActionListener to start activities and
	 * services.
	 */
	final Activity activity;
	/** Gets message 10 when a download starts from a row; may be null. */
	final Handler handler;

	public GameListAdapter(Activity activity, OnLoadMoreListener listener) {
		this(activity, listener, null);
	}

	public GameListAdapter(Activity activity, OnLoadMoreListener listener, Handler handler) {
		super(listener);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public View getItemView(int position, View convertView) {
		GameRowHolder holder;
		// A new row view is inflated and its children are looked up once. A recycled view already
		// carries its holder in its tag, so scrolling runs no findViewById.
		if (convertView == null) {
			convertView = AppState.layoutInflater.inflate(R.layout.game_list_item, null);
			holder = new GameRowHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.size = (TextView) convertView.findViewById(R.id.txt_version);
			holder.score = (TextView) convertView.findViewById(R.id.txt_score);
			holder.button = (Button) convertView.findViewById(R.id.bt_download);
			convertView.setTag(holder);
		} else {
			holder = (GameRowHolder) convertView.getTag();
		}
		// Each list item wraps its bean in mOriginalObj, and this cast expects every item to be a
		// GameInfoBean.
		GameInfoBean game = (GameInfoBean) getItemBean(position).mOriginalObj;
		holder.title.setText(game.name);
		holder.content.setText(game.remark);
		holder.size.setText(BroadcastUtil.formatSize(game.fileLength));
		// A score of 5 shows as "+5" followed by the coin string.
		holder.score.setText("+" + game.score + activity.getString(R.string.coin));
		ImageUtils.displayListImage(holder.icon, game.gameIcon, parentView, R.drawable.app, true);
		// These cases match GameActionListener's switch: 0 install, 1 update, 2 start, 3
		// downloading, and any other value download.
		switch (game.infoType) {
		case 0:
			holder.button.setText(R.string.install);
			holder.button.setBackgroundResource(R.drawable.selector_install);
			break;
		case 1:
			holder.button.setText(R.string.update);
			holder.button.setBackgroundResource(R.drawable.selector_install_or_update);
			break;
		case 2:
			holder.button.setText(R.string.start);
			holder.button.setBackgroundResource(R.drawable.selector_start);
			break;
		case 3:
			holder.button.setText(R.string.downloading);
			holder.button.setBackgroundResource(R.drawable.selector_continue);
			break;
		default:
			holder.button.setText(R.string.download);
			holder.button.setBackgroundResource(R.drawable.selector_download);
			break;
		}
		// A listener is bound on every bind because a recycled button would otherwise still act on
		// the previous row's bean.
		holder.button.setOnClickListener(new GameActionListener(this, game));
		return convertView;
	}
}
