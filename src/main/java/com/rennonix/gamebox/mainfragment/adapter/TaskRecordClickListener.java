/*
 * Sends a reward claim for the record stored in the tapped button's tag, passing its Id and a
 * TaskResponseCallback built from this listener and the record.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.view.View;

import com.tortetra.gamebox.bean.GameTaskInfoBean;
import com.tortetra.gamebox.bean.TaskResponse;
import com.tortetra.gamebox.api.HttpRequestManager;

final class TaskRecordClickListener implements View.OnClickListener {
    final TaskRecordAdapter adapter;

    TaskRecordClickListener(TaskRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GameTaskInfoBean bean = (GameTaskInfoBean) v.getTag();
        // A button with no record in its tag sends nothing.
        if (bean != null)
            HttpRequestManager.claimTaskReward(new TaskResponseCallback(this, bean),
                    TaskResponse.class, bean.Id);
    }
}
