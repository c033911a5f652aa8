/*
 * Goods detail page body: shows the picture gallery, description, price, inventory and a
 * selectable count, and keeps the shared GoodsBottomBar in step. The constructor binds the bean it
 * was given, shows loading, and requests the full detail and the collected flag; handleResponse
 * then replaces the bean, sets the bar's collect state, or hands a goods list to
 * GoodsDetailListLoadTask. Each rebinding pushes the bean and the count to the bar, so exchange
 * requests use the latest of both. Client, server and global messages all go through
 * handleResponse.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamebox.mainfragment.adapter.GoodsPhotoAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsListBean;
import com.tortetra.gamebox.bean.GoodsPhotoListBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.loader.api.GoodsApi;
import com.tortetra.gamebox.parser.BeanParser;
import com.tortetra.gamebox.parser.Parser;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.view.MyGallery;

import java.util.ArrayList;

/**
 * 礼品或者材料的介绍信息
 */
public final class GoodsDetailView extends BasePage implements View.OnClickListener {

	private GoodsBottomBar bar;
	private View view;
	private GoodsBean goods;
	private MyGallery gallery;
	GoodsPhotoAdapter galleryAdapter;
	/**
	 * Set on the background thread of GoodsDetailListLoadTask.
	 */
	boolean noMoreData = false;//返回数量不足 10 条时置为 true

	PullToRefreshView pager;

	private ProgressDialog progressDialog = null;

	private Button prevButton, nextButton, subtractButton, plusButton;
	private TextView countText, detailText, priceText, inventoryText;
	TextView indexText;
	private LinearLayout prevLayout, nextLayout;

	private RelativeLayout picLayout;

	/**
	 * Chosen quantity, floored at 0 by the minus button; copied into each new detail bean and into
	 * the bar's goods.
	 */
	private int selectCount = 0;
	/**
	 * Package-visible for GalleryItemSelectedListener, which shows it as the denominator.
	 */
	int picCount = 0;

	public GoodsDetailView(Activity activity, GoodsBean bean, GoodsBottomBar bottomBar) {
		this.activity = activity;
		this.goods = bean;
		this.bar = bottomBar;
		view = AppState.layoutInflater.inflate(R.layout.goods_detail, null);

		gallery = (MyGallery) view.findViewById(R.id.gl_photos);
		// Gallery width is the screen width minus 52dp on each side, and the height keeps an 8:7
		// ratio: 1080px at density 3 gives 1080 - 312 = 768, and 768 * 8 / 7.0 = 877.7, truncated
		// to 877.
		int picWidth = PrefsUtil.getInt("screen_width") - BroadcastUtil.dpToPx(52.0F) * 2;
		ViewGroup.LayoutParams layoutP = gallery.getLayoutParams();

		layoutP.height = (int) (picWidth * 8 / 7.0f);

		galleryAdapter = new GoodsPhotoAdapter(this.activity, gallery, layoutP.height);
		gallery.setAdapter(galleryAdapter);

		prevButton = (Button) view.findViewById(R.id.bt_pre);
		nextButton = (Button) view.findViewById(R.id.bt_next);
		subtractButton = (Button) view.findViewById(R.id.bt_subtract);
		plusButton = (Button) view.findViewById(R.id.bt_plus);

		countText = (TextView) view.findViewById(R.id.txt_count);
		detailText = (TextView) view.findViewById(R.id.txt_detail);
		priceText = (TextView) view.findViewById(R.id.txt_price);
		inventoryText = (TextView) view.findViewById(R.id.txt_inventory);
		indexText = (TextView) view.findViewById(R.id.txt_index);

		prevLayout = (LinearLayout) view.findViewById(R.id.layout_pre);
		nextLayout = (LinearLayout) view.findViewById(R.id.layout_next);

		picLayout = (RelativeLayout) view.findViewById(R.id.layout_pic);

		prevLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		subtractButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		
		// Set before bindGoods so the first count display and the bar's goods start at 1.
		selectCount = 1;
		
		bindGoods();
		showLoading();
		
		GoodsApi.getGoodsDetail(this, GoodsBean.class, goods.id);

		GoodsApi.isCollected(this, String.class, goods.id);
	}
	
	private void handleResponse(TaskStats stats, boolean isClient) {
		if (stats != null && stats.state == 0
				&& stats.data != null) {
			GameLog.logMessage(stats.data.toString());

			if (stats.messageType == MessageType.GOODS_DETAIL) {	//获取材料/礼品详情
				// The fresh bean carries no chosen count, so the current one is copied in before
				// rebinding.
				goods = (GoodsBean) stats.data;
				this.goods.selectCount = selectCount;
				bindGoods();
				
			} else if(stats.messageType == MessageType.IS_COLLECTED) {	//是否收藏
				String result = (String) stats.data;
				
				// Compared after lowercasing, so "TRUE" counts as collected; any other string
				// counts as not collected.
				if ("true".equals(result.toLowerCase())) {
					bar.setCollected(true);
				} else {
					bar.setCollected(false);
				}
				
			} else {	//获取物品列表
				// Any other message type is treated as a goods list; a NullPointerException while
				// building or starting the task is caught and only refreshes the gallery adapter.
				try {
	            	ArrayList<GoodsBean> lists = ((GoodsListBean) stats.data).goods;
	                new GoodsDetailListLoadTask(this, lists, isClient).execute(new Void[0]);
				} catch (NullPointerException e1) {
					e1.printStackTrace();
					galleryAdapter.notifyDataSetChanged();
				}
			}
		}
		
		// Runs for every message, including null or failed ones.
		resetPage();
	}
	
	@Override
	protected final boolean onClientMessage(TaskStats stats, int key) {
		// Only the client path marks the list as client-loaded and ends the pull-to-refresh and
		// load-more indicators.
		handleResponse(stats, true);
		pager.getRefreshView().onRefreshComplete();
		pager.getRefreshView().onLoadComplete();
		return true;
	}
	@Override
	protected final boolean onServerMessage(TaskStats stats, int key) {
		handleResponse(stats, false);
		return true;
	}
	@Override
	protected final boolean onGlobalMessage(TaskStats stats, int key) {
		handleResponse(stats, false);
		return true;
	}
	
	/**
	 * 处理Gallery的滚动显示
	 * @param isPre 是否向前翻
	 */
	private void scrollGallery(boolean isPre) {
		// Steps one picture and stops at either end, so previous at 0 and next on the last item do
		// nothing.
		int pos = gallery.getSelectedItemPosition();
		if(isPre){
			if(pos > 0) {
				pos = pos -1;
				gallery.setSelection(pos);
			}
		}else {
			if(pos < galleryAdapter.getCount() - 1) {
				pos = pos + 1;
				gallery.setSelection(pos);
			}
		}
	}
	
	//绑定物品
	private void bindGoods() {
		updateCount();
		
		bar.setGoods(goods);
		
		// A null or empty detail leaves the previous text in place.
		if(goods.detail != null && !"".equals(goods.detail)){
			detailText.setText(Html.fromHtml(goods.detail));
		}
		
		priceText.setText(goods.score + "");
		inventoryText.setText(goods.inventory + "");

		// Hidden first, so it stays hidden when pictures are missing, fail to parse or are empty.
		picLayout.setVisibility(View.GONE);

		//图集
		if (goods.pictures != null && !"".equals(goods.pictures)) {
			Parser<Object> parser = new BeanParser(GoodsPhotoListBean.class);
			try {
				// picCount is updated before the emptiness check, so an empty list sets it to 0.
				GoodsPhotoListBean photoBean = (GoodsPhotoListBean) parser.parse(goods.pictures.getBytes());
				picCount = photoBean.pics.size();
				if (picCount > 0) {
					picLayout.setVisibility(View.VISIBLE);
					galleryAdapter.clear();
					galleryAdapter.addItems(GoodsPhotoListBean.getListViewAdapterBeans(photoBean.pics));
					galleryAdapter.notifyDataSetChanged();

					// Reattached on every bind that finds pictures; the new listener replaces the
					// old one.
					gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void updateCount() {
		countText.setText(selectCount + "");
		// The bar copies the count into its goods bean, the value sent with an exchange.
		bar.setSelectCount(selectCount);
	}

	public final View getRootView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_pre:
			scrollGallery(true);
			break;
		case R.id.layout_next:
			scrollGallery(false);
			break;
		case R.id.bt_subtract:
			// Minus stops at 0; plus has no upper limit here.
			if (selectCount > 0) {
				selectCount = selectCount - 1;
			}
			updateCount();
			break;
		case R.id.bt_plus:
			selectCount = selectCount + 1;
			updateCount();
			break;

		default:
			break;
		}
	}

}
