/*
 * Loads the guide images one after another. Each successful load queues an ImageLoadTask for the
 * entry at index on the shared executor, with a new callback whose index is one higher, until the
 * list is exhausted. A failed load ends the chain.
 */
package com.tortetra.gamebox.service;

import android.graphics.drawable.Drawable;

import com.tortetra.gamebox.bean.GuideBean;
import com.tortetra.gamebox.executor.TaskExecutors;
import com.tortetra.gamebox.loader.ImageCallback;
import com.tortetra.gamebox.loader.ImageLoadTask;

import java.util.List;

/**
 * 导航图片回调
 */
final class GuideImageCallback implements ImageCallback {

	final GameBoxService service;
	private List<GuideBean> guides;
	private int index;

	public GuideImageCallback(GameBoxService service, List<GuideBean> guides,
			int index) {
		this.service = service;
		this.guides = guides;
		this.index = index;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(Drawable drawable) {
		// index names the image to load next, not the one just loaded, so a chain begun at 0 loads
		// every entry in order.
		if (index < guides.size()) {
			String url = guides.get(index).url;
			// 依次加载下一张导航图片
			ImageLoadTask task = new ImageLoadTask(new GuideImageCallback(service, guides, ++index), url);
			TaskExecutors.getExecutor().execute(task);
		}
	}

}
