/*
 * Pull-to-refresh callback for TaskFragment: it resets the list footer and ends the refresh
 * indicator, without sending a request.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class TaskRefreshListener implements OnRefreshListener {
    final TaskFragment fragment;

    TaskRefreshListener(final TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.pullView.getListView().resetFooter();
        fragment.pullView.onRefreshComplete();
    }
}
