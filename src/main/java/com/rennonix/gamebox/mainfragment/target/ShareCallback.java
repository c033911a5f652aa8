/*
 * Weibo SDK download listener whose onCancel does nothing; it holds the detail activity passed at
 * construction.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * 微博 SDK 回调的空实现
 */
final class ShareCallback implements IWeiboDownloadListener {
    final GoodsDetailActivity activity;

    ShareCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }
}
