/*
 * Starts an exchange for the cart's selection and shows a loading dialog while the request runs.
 * Only the first selected goods' id and chosen count are sent.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.api.RequestHelper;

import java.util.List;

final class CheckoutListener implements CheckoutCallback {
	final ShoppingCarActivity activity;

	CheckoutListener(ShoppingCarActivity shoppingCarActivity) {
		activity = shoppingCarActivity;
	}

	@Override
	public final void onCheckout() {
		List<GoodsBean> goods = activity.cartFragment.getSelectedGoods();
		// With nothing selected the tap is ignored and no dialog appears.
		if (goods != null && goods.size() > 0) {
			activity.showLoadingDialog();
			RequestHelper.exchangeGoods(activity, ResponseBean.class, activity,
					goods.get(0).id, "", goods.get(0).selectCount);
		}
	}
}
