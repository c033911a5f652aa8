/*
 * A click listener tied to a CollectionFragment whose onClick is empty, so clicks on its view have
 * no effect.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(CollectionFragment goodsFragment) {
        this.goodsFragment = goodsFragment;
    }

    final CollectionFragment goodsFragment;
    @Override
    public final void onClick(View v) {
    }
}
