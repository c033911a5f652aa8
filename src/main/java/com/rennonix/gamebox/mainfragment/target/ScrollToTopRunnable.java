/*
 * Posted by ScrollToTopDelayRunnable, this smoothly scrolls the owning ShoppingMallTypeFragment's
 * scroll view back to its top-left corner.
 */
package com.rennonix.gamebox.mainfragment.target;

final class ScrollToTopRunnable implements Runnable {
    final ScrollToTopDelayRunnable task;

    ScrollToTopRunnable(final ScrollToTopDelayRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.scrollView.smoothScrollTo(0, 0);
    }
}
