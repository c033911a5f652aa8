/*
 * Click listener on the goods detail screen that opens GoodsExchangeListActivity, passing the
 * activity's current goods bean under the "goods" extra.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;

/**
 * 兑换详情页点击监听
 */
final class ExchangeClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

   ExchangeClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, GoodsExchangeListActivity.class);
        intent.putExtra("goods", activity.goods);
        activity.startActivity(intent);
    }
}
