/*
 * Builds a first-run guide: a ViewPager of five full-screen pages (four image pages and a last
 * page with a confirm button) next to a row with one small ImageView per page. onCreate fills
 * pageViews through initPages before it sizes indicators, because both the array length and the
 * loop read pageViews.size(). GuidePagerAdapter and GuidePageChangeListener read pageViews and
 * indicators through the package-visible fields, so these must be filled before the adapter is
 * set. A tap on either the confirm button or the last page itself goes on to the main screen.
 */
package com.rennonix.gamebox.guide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;

import java.util.ArrayList;

/**
 * 引导界面
 */
public class GuideActivity extends Activity {
	private ViewPager pager;

	private ImageView currentIndicator;
	/**
	 * 引导页全部视图
	 */
	private ViewGroup rootView;
	/**
	 * 存放引导页各个小图标的集合
	 */
	ImageView[] indicators;
	/**
	 * 存放各个引导页视图的集合
	 */
	ArrayList<View> pageViews;
	private ViewGroup indicatorGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		initPages();

		// The length follows pageViews, which initPages has just filled with five entries, so
		// there is one indicator slot per page.
		indicators = new ImageView[pageViews.size()];
		rootView = (ViewGroup) inflater.inflate(R.layout.guide, null);
		indicatorGroup = (ViewGroup) rootView
				.findViewById(R.id.viewGroup);
		pager = (ViewPager) rootView
				.findViewById(R.id.guidePages);

		// 为每个引导页创建一个小图标，并放到indicators中
		for (int i = 0; i < pageViews.size(); i++) {

			currentIndicator = new ImageView(this);
			currentIndicator.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
			currentIndicator.setPadding(20, 0, 20, 0);
			indicators[i] = currentIndicator;

			indicatorGroup.addView(indicators[i]);
		}

		setContentView(rootView);

		pager.setAdapter(new GuidePagerAdapter(this));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * 回收资源
	 */
	@Override
	protected void onDestroy() {
		indicatorGroup.clearDisappearingChildren();
		pager.clearDisappearingChildren();
		// Once pageViews is cleared, any later adapter call sees zero pages.
		pageViews.clear();

		super.onDestroy();
	}

	private void initPages() {

		// 添加前四页引导界面;
		for (int i = 0; i < 4; i++) {
			// Each pass inflates a new guide_item with AppState's shared inflater. Indexes 0 to 2
			// each pick their own drawable, and index 3 falls to the default case.
			ViewGroup group = (ViewGroup) AppState.layoutInflater.inflate(
					R.layout.guide_item, null);

			ImageView img = (ImageView) group.findViewById(R.id.img_bg);

			switch (i) {
			case 0:
				img.setBackgroundResource(R.drawable.first);
				break;
			case 1:
				img.setBackgroundResource(R.drawable.second);
				break;
			case 2:
				img.setBackgroundResource(R.drawable.third);
				break;
			default:
				img.setBackgroundResource(R.drawable.fourth);
				break;
			}
			pageViews.add(group);
		}

		// 添加最后一页引导页面
		ViewGroup group = (ViewGroup) AppState.layoutInflater.inflate(
				R.layout.guide_item_last, null);
		ImageView img = (ImageView) group.findViewById(R.id.img_bg);
		img.setBackgroundResource(R.drawable.fourth);
		pageViews.add(group);

		// Only the last page has the confirm button, so the enter listener is attached here. The
		// group listener below handles taps anywhere else on that page.
		View confirm = group.findViewById(R.id.btn_confrim);
		confirm.setOnClickListener(new GuideEnterClickListener(this));
		// 点击最后一张引导图也可进入主界面
		group.setOnClickListener(new GuideRootClickListener(this));
	}

}
