/*
 * Share dialog for one game. It shows text built from a format string, the game's name and an
 * optional URL, and sends that text as a plain-text ACTION_SEND to one of three fixed apps, or
 * through the system chooser when that app is missing. On creation it asks the server for the
 * current wording. handleMessage stores a non-empty reply in preferences, so later dialogs open
 * with it.
 */
package com.tortetra.gamebox.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.util.InstallChecker;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * 分享游戏：微博、微信、QQ。分享前记下 share_key/share_type，微博分享成功后据此领取哦币。
 */
public final class ShareDialog extends Dialog implements Handler.Callback, View.OnClickListener {

	private final Activity activity;
	private final GameInfoBean gameInfo;
	private final TextView contentView;
	/**
	 * Empty until setShareUrl runs, so the text then ends in a trailing space with no link.
	 */
	private String shareUrl = "";

	public ShareDialog(Activity activity, GameInfoBean gameInfo) {
		super(activity);
		this.activity = activity;
		this.gameInfo = gameInfo;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);
		contentView = (TextView) findViewById(R.id.txt_content);
		findViewById(R.id.bt_weibo).setOnClickListener(this);
		findViewById(R.id.bt_weixin).setOnClickListener(this);
		findViewById(R.id.bt_qq).setOnClickListener(this);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
		contentView.setText(shareText());
		// The server's wording (one %s for the game name) replaces the built-in one.
		GameBoxApi.getShareContent(this, String.class, gameInfo.packageName);
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
		contentView.setText(shareText());
	}

	private String shareText() {
		// With format "Play %s", name "Foo" and no URL, the result is "Play Foo ". String.format
		// throws if a stored format contains a conversion the single name argument cannot fill.
		String format = PrefsUtil.getString("share_format_games", activity.getString(R.string.share_content));
		return String.format(format, gameInfo.name) + " " + shareUrl;
	}

	@Override
	public boolean handleMessage(Message msg) {
		TaskStats stats = (TaskStats) msg.obj;
		// Only a successful SHARE_CONTENT reply with non-empty text is stored, and a failure keeps
		// the earlier format.
		if (stats.messageType == MessageType.SHARE_CONTENT && stats.state == 0
				&& !"".equals(stats.data)) {
			PrefsUtil.putString("share_format_games", (String) stats.data);
			contentView.setText(shareText());
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		String target;
		switch (v.getId()) {
		case R.id.bt_weibo:
			target = "com.sina.weibo";
			break;
		case R.id.bt_weixin:
			target = "com.tencent.mm";
			break;
		case R.id.bt_qq:
			target = "com.tencent.mobileqq";
			break;
		default:
			// Cancel, or any other id, only closes the dialog and records no share.
			dismiss();
			return;
		}
		// Read back when the share result arrives; type 0 is a game (1 is goods).
		PrefsUtil.putString("share_key", gameInfo.packageName);
		PrefsUtil.putInt("share_type", 0);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_title));
		intent.putExtra(Intent.EXTRA_TEXT, shareText());
		// When the target app is installed, the intent goes straight to it. Otherwise the chooser
		// lets the user pick any app that takes plain text.
		if (InstallChecker.isPackageInstalled(activity, target)) {
			intent.setPackage(target);
			activity.startActivity(intent);
		} else {
			activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
		}
		dismiss();
	}
}
