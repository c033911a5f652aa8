/*
 * Runs on a worker thread. It waits about 100 ms, then posts a ScrollToTopRunnable to the given
 * Handler, so the scroll itself runs on that Handler's thread.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Handler;

final class ScrollToTopDelayRunnable implements Runnable {
    final ShoppingMallTypeFragment fragment;
    private final Handler handler;

    ScrollToTopDelayRunnable(final ShoppingMallTypeFragment fragment, final Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only shortens the wait; the scroll is still posted afterwards.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        handler.post(new ScrollToTopRunnable(this));
    }
}
