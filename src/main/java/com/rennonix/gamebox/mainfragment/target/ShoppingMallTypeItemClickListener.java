/*
 * Opens GoodsActivity for a clicked shop category, passing the category and the whole shopTypes
 * list. If the category's allowClick is false, it shows a toast instead.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ShopTypeBean;
import com.tortetra.gamebox.util.ToastUtil;

final class ShoppingMallTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingMallTypeFragment fragment;

    ShoppingMallTypeItemClickListener(final ShoppingMallTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter entry's mOriginalObj is the ShopTypeBean; its allowClick decides between
            // opening the screen and showing the toast.
            if (((ShopTypeBean)fragment.adapter.getEntry(position).mOriginalObj).allowClick) {
                Intent intent = new Intent(AppState.appContext, GoodsActivity.class);
                intent.putExtra("shoppingMallType", (ShopTypeBean)fragment.adapter.getEntry(position).mOriginalObj);
                intent.putExtra("shopTypeBeans", fragment.shopTypes);
                fragment.activity.startActivity(intent);
            } else {
                ToastUtil.showToast("暂未开放，敬请期待！");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
