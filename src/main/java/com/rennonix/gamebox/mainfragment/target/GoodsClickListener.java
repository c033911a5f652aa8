/*
 * Opens GoodsDetailActivity for one list item, passing its goods bean under the "goods" extra. The
 * intent is built on the application context but started from the adapter's activity.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;

/**
 * 每个商城跳转点击事件监听
 */
final class GoodsClickListener implements View.OnClickListener {
    final GoodsRowAdapter adapter;
    private final GoodsBean goods;

    GoodsClickListener(GoodsRowAdapter adapter, GoodsBean bean) {
        this.adapter = adapter;
        this.goods = bean;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(AppState.appContext, GoodsDetailActivity.class);
        intent.putExtra("goods", this.goods);
        adapter.activity.startActivity(intent);
    }
}
