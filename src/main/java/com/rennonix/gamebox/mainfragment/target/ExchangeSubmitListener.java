/*
 * Forwards submitted exchange text to GoodsApi.exchangeGoods, with the bottom bar as response
 * receiver and the bar's current goods id and selected count.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.api.GoodsApi;

/**
 * 提交兑换信息监听部分
 */
final class ExchangeSubmitListener implements ExchangeInfoCallback {
    final GoodsBottomBar owner;

    ExchangeSubmitListener(GoodsBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubmit(String info) {
        GoodsApi.exchangeGoods(this.owner, ResponseBean.class, this.owner.activity, this.owner.goods.id, info, this.owner.goods.selectCount);
    }
}
