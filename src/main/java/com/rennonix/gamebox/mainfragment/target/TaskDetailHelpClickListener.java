/*
 * Opens TaskHelpActivity whenever the help view on the task detail screen is clicked, using the
 * detail activity as context.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;

final class TaskDetailHelpClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    TaskDetailHelpClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, TaskHelpActivity.class);
        activity.startActivity(intent);
    }
}
