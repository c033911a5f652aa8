/*
 * Item click listener for the download list; it keeps a reference to its DownloadFragment but
 * takes no action on any click.
 */
package com.tortetra.gamebox.download.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFragment fragment;

    EmptyItemClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Item clicks in the download list are ignored.
    }
}
