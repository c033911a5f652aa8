package com.rennonix.gamebox.mainfragment.target;

final class TaskRefreshRunnable implements Runnable {
    final TaskActivity activity;
    TaskRefreshRunnable(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // All the work is done by access$2300 on the captured activity.
        TaskActivity.access$2300(activity);
    }
}
