/*
 * Counts named events in shared AppState tallies. Each run raises the global viewCount and the
 * per-key count in the viewCounts JSON object. Once the global total exceeds 50, it hands that
 * object to a StatsMerger on the shared executor. UiHelper.incrementCounter queues these runs.
 */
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
        // A null or empty key is dropped before any counter moves.
        if (this.key == null || "".equals(this.key)) {
            return;
        }
        try {
            // The total rises before the map is touched, so a key whose stored value fails getInt
            // still counts toward the 50 threshold.
            AppState.viewCount++;
            if (AppState.viewCounts == null) {
                AppState.viewCounts = new JSONObject();
            }
            int count = 0;
            if (AppState.viewCounts.has(this.key)) {
                // A missing key starts from 0, so its first run stores 1, and a stored 3 becomes
                // 4.
                count = AppState.viewCounts.getInt(this.key);
            }
            AppState.viewCounts.put(this.key, ++count);
            if (AppState.viewCount > 50) {
                final JSONObject json = AppState.viewCounts;
                TaskExecutors.getExecutor().execute(new StatsMerger(json));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
