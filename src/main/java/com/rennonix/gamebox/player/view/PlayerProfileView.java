/*
 * Builds a profile card from a PlayerBean and can redraw it on demand. The constructor inflates
 * the layout, wires the avatar click only on the user's own profile, then calls updateInfo;
 * updateInfo and reloadInfo both rewrite every line from the current bean. The first avatar tap
 * creates one UploadPhotoDialog, which is then reused, and resetAvatar later reads that dialog's
 * photo path, so it does nothing until the avatar has been tapped once. setAvatar shows a freshly
 * chosen picture.
 */
package com.rennonix.gamebox.player.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.DrawableLoader;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.view.UploadPhotoDialog;

import java.io.File;

/**
 * A player's profile: avatar, nickname, account, gender, city, signature, points and registration
 * time. On the user's own profile, tapping the avatar offers album or camera (results 3021/3023
 * go to the activity).
 */
public final class PlayerProfileView implements View.OnClickListener
{
	private final Activity activity;
	private PlayerBean player;
	private final boolean isSelf;
	private final View view;
	private final ImageView avatarImage;
	private final DrawableLoader imageLoader;
	private UploadPhotoDialog photoDialog;
	
	public PlayerProfileView(Activity activity, PlayerBean player, boolean isSelf)
	{
		this.activity = activity;
		this.player = player;
		this.isSelf = isSelf;
		imageLoader = new DrawableLoader(activity);
		// No parent is given, so the root gets no layout params from a container; the caller
		// places getView() itself.
		view = AppState.layoutInflater.inflate(R.layout.player_profile, null);
		avatarImage = (ImageView) view.findViewById(R.id.img_avatar);
		if (isSelf)
		{
			avatarImage.setOnClickListener(this);
			view.findViewById(R.id.txt_avatar_hint).setVisibility(View.VISIBLE);
		}
		updateInfo();
	}
	
	public View getView()
	{
		return view;
	}
	
	/**
	 * Shows the player again; the own profile follows AppState.player, which the service refreshes.
	 */
	public void updateInfo()
	{
		// On the own profile the shared AppState.player replaces the bean passed in whenever it is
		// set; otherwise the given bean stays.
		if (isSelf && AppState.player != null)
			player = AppState.player;
		// The gender flag picks the placeholder: sexy true gives the male default, false the
		// female one.
		ImageUtils.displayAvatar(avatarImage, player.logo, "accountIcon/", imageLoader,
				player.sexy ? R.drawable.default_male : R.drawable.default_female);
		((TextView) view.findViewById(R.id.txt_nickname)).setText(player.nickName);
		((TextView) view.findViewById(R.id.txt_account)).setText("账号：" + player.accountNum);
		// Another player's page shows only what it was given: a comment's author comes with account, nickname and
		// logo, a stored friend without points.
		showLine(R.id.txt_gender, "性别：" + (player.sexy ? "男" : "女"), !TextUtils.isEmpty(player.CreateTime));
		showLine(R.id.txt_city, "城市：" + player.city, !TextUtils.isEmpty(player.city));
		showLine(R.id.txt_sign, "签名：" + player.sign, !TextUtils.isEmpty(player.sign));
		showLine(R.id.txt_score, "哦币：" + player.score, player.score != 0);
		showLine(R.id.txt_create_time, "注册时间：" + player.CreateTime, !TextUtils.isEmpty(player.CreateTime));
	}

	private void showLine(int id, String text, boolean given)
	{
		TextView line = (TextView) view.findViewById(id);
		line.setText(text);
		// The own profile always shows every line, with whatever text the bean holds; another
		// player's line shows only when given is true.
		line.setVisibility(isSelf || given ? View.VISIBLE : View.GONE);
	}
	
	public void reloadInfo()
	{
		updateInfo();
	}
	
	/**
	 * Shows a new avatar at once; an older image still loading no longer replaces it.
	 */
	public void setAvatar(Drawable drawable)
	{
		avatarImage.setTag(null);
		avatarImage.setImageDrawable(drawable);
	}
	
	/**
	 * Back from the camera: the photo it took is cropped (the crop returns as request 1).
	 */
	public void resetAvatar()
	{
		// Only onClick creates the dialog that knows the photo path, so before the first tap there
		// is nothing to crop.
		if (photoDialog == null)
			return;
		File photo = new File(photoDialog.getPhotoPath());
		// No file at that path means no photo was written, so nothing is cropped.
		if (photo.exists())
			BroadcastUtil.startCrop(activity, Uri.fromFile(photo));
	}
	
	@Override
	public void onClick(View v)
	{
		// One dialog per view, kept after the first tap so resetAvatar can read its photo path
		// later.
		if (photoDialog == null)
			photoDialog = new UploadPhotoDialog(activity);
		photoDialog.show();
	}
}
