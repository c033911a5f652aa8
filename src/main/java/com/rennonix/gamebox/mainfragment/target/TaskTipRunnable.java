/*
 * Lets the static TaskActivity.showTaskTip call for one captured activity be handed to anything
 * that takes a Runnable.
 */
package com.rennonix.gamebox.mainfragment.target;

final class TaskTipRunnable implements Runnable {
    final TaskActivity activity;
    TaskTipRunnable(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // All the work is done by showTaskTip on the captured activity.
        TaskActivity.showTaskTip(activity);
    }
}
