/*
 * Shows a player's profile and manages friendship with that player. onCreate decides whether the
 * player is the signed-in user and sets the top-right button to settings, add or delete. It then
 * asks the server for the friend status. Server answers come back through handleMessage, which
 * updates isFriend, the local friend store and the button. Picking an avatar goes through
 * onActivityResult: the chosen image is cropped, compressed to JPEG, Base64-encoded and uploaded.
 * A successful upload asks GameBoxService to fetch the account info again.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennonix.gamebox.account.activity.AccountActivity;
import com.rennonix.gamebox.player.view.PlayerProfileView;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.db.FriendDbHelper;
import com.tortetra.gamebox.db.PlayerDao;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.Base64Util;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

import java.io.ByteArrayOutputStream;

public class PlayerGamesActivity extends BaseActivity implements Handler.Callback
{
	// 用户依据信息字段
	PlayerBean player;
	
	// 视图 用户界面显示类
	private PlayerProfileView playerView;
	TopView topView;
	// 底部联系人部分
	private LinearLayout bottomLayout;
	private ViewGroup contentLayout;
	
	// 是否是自己
	boolean isSelf = false;
	// 是否是好友
	boolean isFriend = false;
	
	private FriendDbHelper friendManager;
	PlayerDao playerStore;
	
	Dialog deleteDialog;
	
	/**
	 * Hides the button for the user's own profile; otherwise it shows the delete icon when
	 * isFriend is true and the add icon when it is false.
	 */
	private void updateTopButton()
	{
		if (!isSelf)
		{
			topView.showRightButton();// 设置显示按钮
			if (isFriend)
				topView.getRightButton().setBackgroundResource(R.drawable.selector_delete);
			else
				topView.getRightButton().setBackgroundResource(R.drawable.selector_add);
		}
		else
			topView.hideRightButton();
	}
	
	/**
	 * 打开账号设置
	 */
	static void openAccountSettings(PlayerGamesActivity activity)
	{
		// This screen finishes right after launching the settings screen, so no result comes back
		// to it.
		Intent intent = new Intent();
		intent.setClass(activity, AccountActivity.class);
		activity.startActivityForResult(intent, 0);
		activity.finish();
	}
	
	/**
	 * 添加好友
	 */
	static void addFriend(PlayerGamesActivity activity)
	{
		// Disabled so the request can't be sent twice; handleMessage enables it again on any
		// reply.
		activity.topView.getRightButton().setEnabled(false);
		RequestDispatcher.addFriend(activity, ResponseBean.class, activity, activity.player.accountNum);
	}
	
	/**
	 * 显示删除好友确认框
	 */
	static void showDeleteDialog(PlayerGamesActivity activity)
	{
		// The dialog is built on first use and then reused, so its listeners keep this activity.
		if (activity.deleteDialog == null)
		{
			activity.deleteDialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.delete))
					.setMessage("您确定要删除该好友吗？")
					.setPositiveButton(activity.getString(R.string.delete), new DeleteFriendConfirmListener(activity))
					.setNegativeButton(activity.getString(R.string.cancle), new DismissDialogListener(activity)).create();
			activity.deleteDialog.setCanceledOnTouchOutside(true);
			activity.deleteDialog.setCancelable(true);
		}
		activity.deleteDialog.show();
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		// Enabled again before any checks, so even failed or unknown replies free the button.
		this.topView.getRightButton().setEnabled(true);
		try
		{
			TaskStats stats = (TaskStats) msg.obj;
			
			if (stats == null) 
				return true;
			
			if (stats.state != 0) 
				return true;
			
			if (stats.messageType == MessageType.ADD_FRIEND)
			{
				ResponseBean response = (ResponseBean) stats.data;
				// Only a successful reply records the friend locally; a failed add leaves isFriend
				// false.
				if (response.result)
				{
					isFriend = true;
					
					friendManager.addFriend(player);
				}
				else 
					isFriend = false;
				
				this.updateTopButton();
				
				ToastUtil.showToast(response.msg);
			}
			else if (stats.messageType == MessageType.DELETE_FRIEND)
			{
				ResponseBean response = (ResponseBean) stats.data;
				// A failed delete puts isFriend back to true, so the button shows delete again.
				if (response.result)
				{
					isFriend = false;
					
					friendManager.removeFriend(player);
				}
				else 
					isFriend = true;
				
				this.updateTopButton();
				
				ToastUtil.showToast(response.msg);
			}
			else if (stats.messageType == MessageType.FRIEND_STATUS)
			{
				ResponseBean response = (ResponseBean) stats.data;
				// The server's result sets the friend state directly, with no change to local
				// storage.
				isFriend = response.result;
				
				this.updateTopButton();
			}
			else if (stats.messageType == MessageType.UPLOAD_AVATAR)
			{
				ResponseBean response = (ResponseBean) stats.data;
				if (response.result)
				{
					// Asks the service to load the account info again so the new avatar shows up
					// elsewhere.
					final Intent intent = new Intent();
					intent.setClass(this, GameBoxService.class);
					intent.putExtra("com.rennonix.gamewoo.broadcast.getaccountinfo", true);
					this.startService(intent);
				}
				ToastUtil.showToast(response.msg);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return true;
	}
	
	// 图片选择
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Runs for every returned request code, before the code-specific handling below.
		this.playerView.reloadInfo();
		
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode)
		{
			// The cropped image arrives as a Bitmap under "data" and is shown right away, before
			// the upload finishes.
			case 1:
				if (intent != null)
				{
					Bundle extras = intent.getExtras();
					if (extras != null)
					{
						Bitmap bitmap = (Bitmap) extras.getParcelable("data");
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						
						// Compressed at JPEG quality 60, then Base64-encoded into the string the
						// upload request sends.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
						final byte[] buffer = baos.toByteArray();
						final Base64Util encoder = new Base64Util();
						final String content = new String(encoder.encode(buffer));
						
						this.playerView.setAvatar(drawable);
						
						RequestDispatcher.uploadAvatar(this, ResponseBean.class, this, content);
					}
				}
				break;
			
			// An image picked from the gallery is sent on to cropping; its result is handled in
			// case 1.
			case 3021:
				if (intent != null)
				{
					BroadcastUtil.startCrop(this, intent.getData());
				}
				break;
			case 3023:
				this.playerView.resetAvatar();
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_normal_bottom_transparent);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("player"))
			player = (PlayerBean) bundle.get("player");
		
		// 是否是自己
		if (bundle != null && bundle.containsKey("player_self"))
		{
			// With "player_self", the signed-in user is shown, replacing any "player" extra.
			isSelf = bundle.getBoolean("player_self");
			player = AppState.player;
		}
		
		if (player == null)
		{
			ToastUtil.showToast(this.getString(R.string.error_get_data_fail));
			this.finish();
			return;
		}
		
		try
		{
			// A null accountNum on the signed-in player throws here; the exception is caught, so
			// isSelf stays as it was.
			if (AppState.player != null && AppState.player.accountNum.equals(player.accountNum)) 
				isSelf = true;
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		
		/* 界面初始化 */
		topView = (TopView) findViewById(R.id.topview);
		contentLayout = (ViewGroup) findViewById(R.id.layout_content);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
		
		playerView = new PlayerProfileView(this, player, isSelf);
		contentLayout.addView(playerView.getView());
		
		topView.setActivity(this);
		topView.setTitle("个人中心");
		// Shown for everyone at first; the icon below shows settings for the user and add for
		// others until the friend status is known.
		topView.showRightButton();// 设置显示按钮
		
		friendManager = new FriendDbHelper();
		new SavePlayerTask(this).execute();
		
		if (this.isSelf)
			this.topView.getRightButton().setBackgroundResource(R.drawable.selector_setting);
		else this.topView.getRightButton().setBackgroundResource(R.drawable.selector_add);
		
		this.topView.setRightButtonListener(new PlayerGamesClickListener(this));
		
		// 好友状态
		if (!isSelf) 
			RequestDispatcher.checkFriend(this, ResponseBean.class, player.accountNum);
	}
	
	@Override
	public void onResume()
	{
		// Profile info is updated only while someone is signed in and both the player and the view
		// exist.
		if (AppState.loggedIn)
		{
			if (AppState.player != null && playerView != null)
				playerView.updateInfo();
		}
		
		super.onResume();
	}
}
