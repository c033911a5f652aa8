package com.rennonix.gamebox.mainfragment.target;

/**
 * 微博 SDK 回调的空实现
 */
final class ShareCallback implements com.sina.weibo.sdk.api.a.f {
    final GoodsDetailActivity activity;

    ShareCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty callback. Nothing happens on this SDK event.
     */
    @Override
    public final void a() {
    }
}
