/*
 * Opens TaskDetailActivity with the task's id and type for a clicked task row; tasks of type 2 are
 * skipped.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetra.gamebox.bean.TaskInfoBean;

final class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final TaskFragment fragment;

    TaskItemClickListener(final TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is reduced by 2 to find the adapter entry, so list position 2 maps to
        // entry 0.
        TaskInfoBean taskInfo = (TaskInfoBean) fragment.taskAdapter.getEntry(position - 2).mOriginalObj;
        if (taskInfo.Type != 2) {
            Intent intent = new Intent(fragment.hostActivity, TaskDetailActivity.class);
            intent.putExtra("taskId", taskInfo.Id);
            intent.putExtra("taskType", taskInfo.Type);
            fragment.hostActivity.startActivity(intent);
        }
    }
}
