/*
 * Full-screen viewer for a list of photos passed in the launching Intent. It reads the
 * PhotoInfoListBean under "photos" and an optional start index under "index". It hides the top
 * bar, sets the content area to black with no padding, and hands the list to a DragImageGallery
 * whose root view it adds. If there are no photos, it finishes at once.
 */
package com.rennonix.gamebox.image.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.rennonix.gamebox.image.drag.DragImageGallery;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.details.PhotoInfoListBean;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * 多个图片滑动查看Activity
 */
public class ImageShowActivity extends BaseActivity {
	/**
	 * 保存图片信息的类
	 */
	private PhotoInfoListBean photoInfo;
	/**
	 * 滑动选择图片的控件
	 */
	private DragImageGallery gallery;
	/**
	 * 表头控件
	 */
	private TopView topView;
	/**
	 * 除了表头控件，其它内容布局
	 */
	private LinearLayout contentLayout;
	/**
	 * 默认显示的页面下标
	 */
	private int indexDefault = 0;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_normal_noscrollview);
		//绑定控件
		bindViews();
		//初始化视图
		initViews();
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("photos")) {
			photoInfo = (PhotoInfoListBean)bundle.get("photos");
			if(bundle.containsKey("index")){
				// Without an "index" extra the gallery opens at page 0. An out-of-range value is
				// ignored by showPage.
				indexDefault = bundle.getInt("index");
			}
		}
		// Returning right after finish keeps the gallery from being built over a null list.
		if(photoInfo == null || photoInfo.photos == null){
			finish();
			return;
		}
		topView.setActivity(this);
		topView.setVisibility(View.GONE);
		contentLayout.setPadding(0, 0, 0, 0);
		contentLayout.setBackgroundResource(R.color.black);
		
        PrefsUtil.getCount("screen_width");
        PrefsUtil.getCount("screen_height");
        gallery = new DragImageGallery(this, photoInfo);
        contentLayout.addView(gallery.getRootView());
        gallery.showPage(indexDefault);
	}

	private void bindViews() {
		topView = (TopView)findViewById(R.id.topview);
		contentLayout = (LinearLayout)findViewById(R.id.layout_content);
	}
}
