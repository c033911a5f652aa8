package com.tortetra.gamebox.util;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.executor.TaskExecutors;

import org.json.JSONException;
import org.json.JSONObject;

final class CounterTask implements Runnable {
    private final String key;

    CounterTask(final String key) {
        this.key = key;
    }

    @Override
    public final void run() {
        if (this.key == null || "".equals(this.key)) {
            return;
        }
        try {
            AppState.announcementCount++;
            if (AppState.announcementJson == null) {
                AppState.announcementJson = new JSONObject();
            }
            int count = 0;
            if (AppState.announcementJson.has(this.key)) {
                count = AppState.announcementJson.getInt(this.key);
            }
            AppState.announcementJson.put(this.key, ++count);
            if (AppState.announcementCount > 50) {
                final JSONObject json = AppState.announcementJson;
                TaskExecutors.getExecutor().execute(new StatsMerger(json));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
