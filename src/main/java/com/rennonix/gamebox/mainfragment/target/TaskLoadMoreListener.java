/*
 * Load-more callback for TaskFragment. While endReached is false it advances page and requests
 * that page with type 2; once endReached is true it turns load-more off.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

final class TaskLoadMoreListener implements OnLoadMoreListener {
    final TaskFragment fragment;

    TaskLoadMoreListener(final TaskFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onLoadMore() {
    	if(!fragment.endReached) {
        	fragment.page = fragment.page + 1;
        	fragment.loadTasks(2);
        } else {
        	fragment.pullView.getListView().setLoadMoreEnabled(false);
        }
    }
}
