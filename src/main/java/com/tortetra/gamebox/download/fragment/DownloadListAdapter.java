/*
 * Backs a ListView of games on the download screens and draws each row for one of three modes
 * fixed at construction: downloading, downloaded, or needing an update. bindItemView reuses row
 * views through ViewHolder and fills them from the GameInfoBean behind each item. It attaches an
 * ActionClickListener to the main button and ItemOperationListener instances to the operation
 * buttons. onItemClick records which row shows its operation area and redraws, so only one row is
 * expanded at a time. Download progress is read from DownloadDBHelper on every bind rather than
 * kept in the adapter.
 */
package com.tortetra.gamebox.download.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.DownloadInfoBean;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.download.view.DownloadListPage;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.InstallChecker;

import java.io.File;
import java.util.List;

/**
 * 下载页面ListView列表适配器
 *
 */
public final class DownloadListAdapter extends BaseListAdapter implements
		AdapterView.OnItemClickListener {

	Activity activity; // 上下文
	private int mode; // 显示模式 1下载中 2下载完成 3需要更新
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DownloadDBHelper downloadInfoStore;
	DownloadListPage listPage;
	/**
	 * Row index, in bindItemView numbering, whose operation area is open; -1 means none.
	 */
	private int selectedPosition = -1; // 显示操作按钮的条目
	private DisplayImageOptions displayOptions;

	/**
	 * Row listeners call getOwner() and loadData() through listPage, so rows that use them
	 * need an adapter built here.
	 */
	public DownloadListAdapter(Activity context, DownloadListPage listPage,
			int mode) {
		super(null);
		this.activity = context;
		this.mode = mode;
		downloadInfoStore = new DownloadDBHelper();
		this.listPage = listPage;
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * This constructor sets neither listPage nor displayOptions, so both stay null.
	 */
	public DownloadListAdapter(Activity context, int mode) {
		super(null);
		this.activity = context;
		this.mode = mode;
		downloadInfoStore = new DownloadDBHelper();
	}

	@Override
	public final View bindItemView(int position, View convertView) {
		ViewHolder holder = null;
		// A new row is inflated and its views looked up once; recycled rows get them back from the
		// tag set below.
		if (convertView == null) {
			convertView = AppState.layoutInflater.inflate(
					R.layout.fragment_download_item, null);
			holder = new ViewHolder();
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txtVersion = (TextView) convertView.findViewById(R.id.txt_version);
			holder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
			holder.txtScore = (TextView) convertView.findViewById(R.id.txt_score);
			holder.btnOpen = (Button) convertView.findViewById(R.id.bt_open);
			holder.txtState = (TextView) convertView.findViewById(R.id.txt_state);
			holder.layoutProgress = (RelativeLayout) convertView
					.findViewById(R.id.layout_progress);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			/* 操作按钮区域 */
			holder.llOperation = (LinearLayout) convertView
					.findViewById(R.id.ll_operation);
			holder.btnDeletePackage = (Button) convertView
					.findViewById(R.id.btn_delete_package);
			holder.btnDeleteTask = (Button) convertView.findViewById(R.id.btn_delete_task);
			holder.btnDetail = (Button) convertView.findViewById(R.id.btn_detail);
			holder.btnUnload = (Button) convertView.findViewById(R.id.btn_unload);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// mOriginalObj is cast to GameInfoBean, so every item in this adapter must wrap one.
		GameInfoBean gameInfo = (GameInfoBean) getListItem(position).mOriginalObj;
		String packageName = gameInfo.packageName;
		int versionCode = gameInfo.versionCode;
		// 显示操作按钮区域
		if (position == selectedPosition) {
			holder.llOperation.setVisibility(View.VISIBLE);
			// 下载中状态
			if (mode == 1) {
				holder.btnDeletePackage.setVisibility(View.GONE);
				holder.btnUnload.setVisibility(View.GONE);
				holder.btnDeleteTask.setVisibility(View.VISIBLE);
				holder.btnDetail.setVisibility(View.GONE);
			}
			// 下载完成状态
			if (mode == 2) {
				holder.btnDeletePackage.setVisibility(View.VISIBLE);
				String apkPath = String.format(
						AppConfig.INFO_APK_FILEPATH_FORMAT, packageName, versionCode);
				// Delete package is offered only while the APK for this exact version code is
				// still on disk.
				File file = new File(apkPath);
				if (!file.exists()) { // 删除应用程序按钮
					holder.btnDeletePackage.setVisibility(View.GONE);
				}

				// Uninstall is offered only when the package is installed on the device.
				if (InstallChecker
						.isPackageInstalled(activity, packageName)) { // 卸载程序按钮
					holder.btnUnload.setVisibility(View.VISIBLE);
				} else {
					holder.btnUnload.setVisibility(View.GONE);
				}
				holder.btnDeleteTask.setVisibility(View.GONE);
				holder.btnDetail.setVisibility(View.VISIBLE);

			}
			// 需要更新状态
			if (mode == 3) {
				holder.btnDeletePackage.setVisibility(View.GONE);
				holder.btnUnload.setVisibility(View.GONE);
				holder.btnDeleteTask.setVisibility(View.GONE);
				holder.btnDetail.setVisibility(View.VISIBLE);
			}
		} else {
			holder.llOperation.setVisibility(View.GONE);
		}

		if (gameInfo != null) {
			holder.txtTitle.setText(gameInfo.name);

			// Re-enabled on every bind because update mode disables it for a row being updated and
			// the view may be reused.
			holder.btnOpen.setEnabled(true);

			imageLoader.displayImage(gameInfo.gameIcon, holder.imgIcon,
					displayOptions);

			// 显示不同的条目状态
			switch (this.mode) {
			case 1: // 正在下载
				holder.txtContent.setText(gameInfo.remark);
				holder.txtScore.setText("+" + gameInfo.score + activity.getString(R.string.coin));
				// The bar counts bytes, with max as the file length and progress as bytes
				// finished, while the text beside it shows a percentage.
				holder.progress.setMax(gameInfo.fileLength);
				holder.btnOpen.setVisibility(View.VISIBLE);
				holder.txtState.setVisibility(View.VISIBLE);
				holder.txtVersion.setVisibility(View.GONE);
				holder.layoutProgress.setVisibility(View.VISIBLE);
				List<DownloadInfoBean> infos = downloadInfoStore
						.queryDownloadInfos(gameInfo.packageName);
				int progress = 0;
				int state = 0;
				int fileSize = 0;
				int compeleteSize = 0;
				// Segment sizes use endPos - startPos + 1 because both ends are inclusive, and
				// state ends up as the last segment's state. For segments 0-499 and 500-999 with
				// 250 bytes done in each, fileSize is 1000, compeleteSize 500 and progress 50.
				for (DownloadInfoBean info : infos) {
					state = info.state;
					compeleteSize += info.compeleteSize;
					fileSize += info.endPos - info.startPos + 1;
				}
				// The guard keeps a game with no segments at 0%, and the float ratio is truncated,
				// so 333 of 1000 shows 33%.
				if (fileSize > 0) {
					progress = (int) (((float) compeleteSize / fileSize) * 100);
				}
				holder.txtState.setText(progress + "%");
				holder.progress.setProgress(compeleteSize);
				/*
				 * 处理状态显示
				 */
				Drawable drawable;
				// Only state 3 shows resume; any other value, including 0 when no segments exist,
				// shows pause.
				if (state == 3) { // 暂停,需要继续
					holder.btnOpen.setOnClickListener(new ActionClickListener(this, gameInfo, 3));
					holder.btnOpen.setText(activity.getResources().getString(
							R.string.go_on));
					drawable = activity.getResources().getDrawable(
							R.drawable.progress_pause_background);
					holder.btnOpen.setBackgroundResource(R.drawable.selector_pause);
				} else { // 下载状态,需要暂停
					holder.btnOpen.setOnClickListener(new ActionClickListener(this, gameInfo, 2));
					holder.btnOpen.setText(activity.getResources().getString(
							R.string.pause));
					drawable = activity.getResources().getDrawable(
							R.drawable.progress_continue_background);
					holder.btnOpen.setBackgroundResource(R.drawable.selector_continue);
				}
				holder.progress.setProgressDrawable(drawable);
				break;
			case 2: // 下载完成
				holder.txtContent.setText(gameInfo.remark);
				String size = BroadcastUtil.formatSize(gameInfo.fileLength);
				holder.txtVersion.setText(size);
				holder.txtScore.setText("+" + gameInfo.score + activity.getString(R.string.coin));
				// infoType 4 or 2 gets a start button (action 5); any other value gets install
				// (action 1).
				if (gameInfo.infoType == 4 || gameInfo.infoType == 2) { // 打开
					holder.btnOpen.setText(context.getString(R.string.start));
					holder.btnOpen.setOnClickListener(new ActionClickListener(this, gameInfo, 5));
					holder.btnOpen.setBackgroundResource(R.drawable.selector_launch);
				} else { // 安装
					holder.btnOpen.setText(context.getString(R.string.install));
					holder.btnOpen.setOnClickListener(new ActionClickListener(this, gameInfo, 1));
					holder.btnOpen.setBackgroundResource(R.drawable.selector_pause);
				}
				break;
			case 3: // 更新游戏
				holder.btnOpen.setVisibility(View.VISIBLE);
				holder.txtVersion.setVisibility(View.GONE);
				holder.txtScore.setVisibility(View.GONE);
				holder.btnOpen.setText(activity.getString(R.string.update));
				holder.btnOpen.setOnClickListener(new ActionClickListener(this, gameInfo, 4));
				holder.btnOpen.setBackgroundResource(R.drawable.selector_continue);
				// download
				if (gameInfo.progress > 0 && gameInfo.progress < 100) {
					holder.txtContent.setText(activity.getString(R.string.updating_txt));
					holder.btnOpen.setText(activity.getString(R.string.updating));
					holder.btnOpen.setEnabled(false);
					holder.btnOpen.setBackgroundResource(R.drawable.selector_install_or_update);
				} else if (gameInfo.progress == 100) { // completed
					holder.btnOpen.setText(activity.getString(R.string.install));
					holder.btnOpen.setOnClickListener(new ActionClickListener(this, gameInfo, 1));
					holder.btnOpen.setBackgroundResource(R.drawable.selector_pause);
				} else {
					holder.txtVersion.setVisibility(View.VISIBLE);
					// The installed version code comes from PackageManager; if the package is not
					// installed, the text falls back to the new version and size and the version
					// line is hidden.
					try {
						PackageInfo info = activity.getPackageManager()
								.getPackageInfo(gameInfo.packageName, 0);
						if (info != null) {
							holder.txtContent.setText("当前：" + info.versionCode);
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						holder.txtVersion.setVisibility(View.GONE);
						holder.txtContent.setText("当前：" + gameInfo.version
								+ " | " + BroadcastUtil.formatSize(gameInfo.fileLength));
					}
					holder.txtVersion.setText("新版：" + gameInfo.version + " | "
							+ BroadcastUtil.formatSize(gameInfo.fileLength));
				}
				break;
			}
			// All four operation buttons share one listener type, which tells them apart by view
			// ID, and each gets a fresh instance bound to this row's game and position.
			holder.btnDeletePackage.setOnClickListener(new ItemOperationListener(this, gameInfo,
					position));
			holder.btnDetail.setOnClickListener(new ItemOperationListener(this, gameInfo,
					position));
			holder.btnDeleteTask.setOnClickListener(new ItemOperationListener(this, gameInfo,
					position));
			holder.btnUnload.setOnClickListener(new ItemOperationListener(this, gameInfo,
					position));
		}

		return convertView;
	}

	/**
	 * 游戏列表项单击
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row's own operation area decides the toggle: tapping an open row closes it,
		// and tapping any other row opens that one instead.
		LinearLayout operation = (LinearLayout) view
				.findViewById(R.id.ll_operation);
		if (operation.getVisibility() == View.VISIBLE) {
			selectedPosition = -1;
		} else {
			// One is subtracted from the list position to match the index bindItemView receives,
			// and ItemOperationListener adds it back.
			selectedPosition = position - 1;
		}
		notifyDataSetChanged();
	}
}
