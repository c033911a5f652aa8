/*
 * Reuses the detail fragment's view inside a plain Activity. The constructor sets the inherited
 * activity and gameInfo fields, then calls onCreateView directly and keeps the result for getView.
 * setGameInfo refreshes the title, detail and icon. setPhotos rebuilds the screenshot strip with
 * one ImageView per photo: a click opens the viewer at that index, and a touch locks pageLayout
 * for as long as it lasts. showPhoto packs the stored list into a Serializable PhotoInfoListBean
 * for the intent.
 */
package com.tortetra.gamebox.info.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rennonix.gamebox.image.activity.ImageShowActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.details.PhotoInfoBean;
import com.tortetra.gamebox.bean.details.PhotoInfoListBean;
import com.tortetra.gamebox.details.fragment.GameBoxDetailFragment;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.view.ScreenLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the details screen: the GameBoxDetailFragment view built for a plain Activity,
 * with the screenshot strip filled from setPhotos.
 */
public final class InfoPage extends GameBoxDetailFragment {
	private final View view;
	/** The details screen's page layout; held still while a screenshot is touched. */
	ScreenLayout pageLayout;
	private ArrayList<PhotoInfoBean> photos = new ArrayList<PhotoInfoBean>();

	public InfoPage(Activity activity, GameInfoBean gameInfo) {
		this.activity = activity;
		this.gameInfo = gameInfo;
		view = onCreateView(activity.getLayoutInflater(), null, null);
	}

	@Override
	public View getView() {
		return view;
	}

	public void setScreenLayout(ScreenLayout pageLayout) {
		this.pageLayout = pageLayout;
	}

	public void setGameInfo(GameInfoBean gameInfo) {
		this.gameInfo = gameInfo;
		titleView.setText(gameInfo.name);
		detailView.setText(gameInfo.detail);
		ImageUtils.displayBackground(iconView, gameInfo.gameIcon, R.drawable.app);
	}

	/** One screen of the strip per photo; a tap opens the image viewer at that photo. */
	public void setPhotos(List<PhotoInfoBean> list) {
		// Copies the list, so later changes to the caller's list cannot shift the indices the
		// click listeners hold.
		photos = new ArrayList<PhotoInfoBean>(list);
		// Clears the old screens, so a second call replaces the strip instead of adding to it.
		screenLayout.removeAllViews();
		for (int i = 0; i < photos.size(); i++) {
			ImageView photoView = new ImageView(activity);
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageUtils.displayImage(photoView, photos.get(i).photoPath, R.drawable.default_img);
			// i is this photo's position in photos, which is the index showPhoto later sends to
			// the viewer.
			photoView.setOnClickListener(new PhotoClickListener(this, i));
			photoView.setOnTouchListener(new PhotoTouchListener(this));
			screenLayout.addView(photoView, AppConfig.matchParams);
		}
	}

	/** Opens the image viewer at the given photo. */
	void showPhoto(int index) {
		PhotoInfoListBean list = new PhotoInfoListBean();
		list.photos = photos;
		Intent intent = new Intent(activity, ImageShowActivity.class);
		// PhotoInfoListBean and PhotoInfoBean are both Serializable, which lets putExtra take the
		// list.
		intent.putExtra("photos", list);
		// The viewer opens at this position; for the third screenshot, for example, index is 2.
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}
}
