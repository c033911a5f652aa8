package com.tortetra.gamebox.comment.activity;

/**
 * 测量高度的回调接口
 */
public interface HeightCallback {

    /**
     * 高度测量回调
     * @param h
     */
    void onHeightMeasured(int h);
}
