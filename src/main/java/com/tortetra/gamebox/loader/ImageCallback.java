package com.tortetra.gamebox.loader;

import android.graphics.drawable.Drawable;

/**
 * 图片异步下载加载callback
 */
public interface ImageCallback {

    /**
     * 图片加载成功时执行
     *
     * @param drawable 加载到的图片
     */
    public void onSuccess(Drawable drawable);

    /**
     * 图片加载失败时执行
     */
    public void onFailure();

}
