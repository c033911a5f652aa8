/*
 * Forwards clicks on the top bar's right button to the owning GoodsListPage, opening its type
 * selection dialog.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;

final class TypeSelectClickListener implements View.OnClickListener {
    TypeSelectClickListener(final GoodsListPage page) {
        super();
        this.owner = page;
    }

    private final GoodsListPage owner;
    @Override
    public final void onClick(View v) {
        owner.showTypeDialog();
    }

}
