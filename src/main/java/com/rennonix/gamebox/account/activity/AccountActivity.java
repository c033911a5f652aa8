/*
 * Shows the logged-in player's account fields and avatar, with buttons to the messages and friends
 * screens. An avatar change passes through three activity results in turn. A picked or taken photo
 * goes to the cropper. The cropped bitmap comes back as request 1 and is compressed to JPEG at
 * quality 60. It is then Base64-encoded and uploaded. The upload reply reaches handleMessage, and
 * on success GameBoxService is asked to fetch the account again.
 */
package com.rennonix.gamebox.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamebox.leftmenu.target.FriendsActivity;
import com.rennonix.gamebox.leftmenu.target.MessagesActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.Base64Util;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.DrawableLoader;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.util.UiHelper;
import com.tortetra.gamebox.view.TopView;
import com.tortetra.gamebox.view.UploadPhotoDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 我的账号: the logged-in account's details. Tapping the avatar picks a new one (album 3021 or
 * camera 3023), which is cropped (1) and uploaded.
 */
public class AccountActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * The cropped bitmap is set here at once, before the upload finishes.
	 */
	private ImageView avatarImage;
	/**
	 * Created on the first avatar tap and reused afterwards. onActivityResult reads the camera
	 * photo's path from it for request 3023.
	 */
	private UploadPhotoDialog photoDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlayerBean player = AppState.player;
		// Without a logged-in player there is nothing to show, so the login screen opens and the
		// layout is never set.
		if (!AppState.loggedIn || player == null) {
			UiHelper.openLoginForActivity(this, true);
			return;
		}
		setContentView(R.layout.account);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setActivity(this);
		topView.setTitle("我的账号");
		avatarImage = (ImageView) findViewById(R.id.img_avatar);
		avatarImage.setOnClickListener(this);
		((TextView) findViewById(R.id.txt_account)).setText("账号：" + player.accountNum);
		((TextView) findViewById(R.id.txt_nickname)).setText("昵称：" + player.nickName);
		((TextView) findViewById(R.id.txt_score)).setText("哦币：" + player.score);
		((TextView) findViewById(R.id.txt_create_time)).setText("注册时间：" + player.CreateTime);
		ImageUtils.displayAccountIconWithFallback(avatarImage, player.logo, "accountIcon/",
				new DrawableLoader(this), R.drawable.default_account);
		findViewById(R.id.bt_messages).setOnClickListener(this);
		findViewById(R.id.bt_friends).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.img_avatar) {
			// Any click that is not on the avatar comes from one of the two buttons: bt_messages
			// opens MessagesActivity, and anything else opens FriendsActivity.
			startActivity(new Intent(this, v.getId() == R.id.bt_messages ? MessagesActivity.class : FriendsActivity.class));
			return;
		}
		if (photoDialog == null) {
			photoDialog = new UploadPhotoDialog(this);
		}
		photoDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The album returns the picked image's Uri in data, and that Uri is handed to the cropper.
		if (requestCode == 3021 && data != null) {
			BroadcastUtil.cropImage(this, data.getData());
		} else if (requestCode == 3023 && resultCode == RESULT_OK) {
			// The camera wrote the photo to the dialog's path, so the Uri is built from that file
			// instead of from data.
			BroadcastUtil.cropImage(this, Uri.fromFile(new File(photoDialog.getPhotoPath())));
		} else if (requestCode == 1 && data != null && data.getExtras() != null) {
			// The cropper returns a bitmap under the extra data. It is shown, compressed into
			// baos, and sent as Base64 text.
			Bitmap photo = data.getExtras().getParcelable("data");
			avatarImage.setImageBitmap(photo);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			// The loading indicator is cleared in handleMessage, which runs for both failed and
			// successful uploads.
			showLoading();
			RequestDispatcher.uploadAvatar(this, ResponseBean.class, this,
					new String(new Base64Util().encode(baos.toByteArray())));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every reply clears the indicator first; a non-zero state means the request itself
		// failed.
		dismissLoading();
		TaskStats ts = (TaskStats) msg.obj;
		if (ts.state != 0) {
			ToastUtil.showToast("头像上传失败");
		} else if (ts.messageType == MessageType.UPLOAD_AVATAR) {
			ResponseBean response = (ResponseBean) ts.data;
			if (response.result) {
				// The service fetches the account again, which brings the new logo.
				Intent intent = new Intent(this, GameBoxService.class);
				intent.putExtra("com.rennonix.gamewoo.broadcast.getaccountinfo", true);
				startService(intent);
			}
			// The server's message is shown whether the result was true or false.
			ToastUtil.showToast(response.msg);
		}
		return true;
	}
}
