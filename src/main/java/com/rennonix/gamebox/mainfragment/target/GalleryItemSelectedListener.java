/*
 * Keeps the detail view's position label in step with the gallery, showing the one-based selection
 * over picCount.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;
import android.widget.AdapterView;

/**
 * 图片集选中监听
 */
final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final GoodsDetailView detail;

    GalleryItemSelectedListener(GoodsDetailView detail) {
        this.detail = detail;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 with 3 pictures shows "1/3".
        this.detail.indexText.setText(((position + 1)) + "/" + this.detail.picCount);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
