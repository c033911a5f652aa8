/*
 * Adds a batch of per-key counts to the totals saved in the stored JSON config and writes the
 * merged object back. With no saved totals, the batch is written as it is. For example, saved
 * {"a":2} plus batch {"a":3,"b":1} writes {"a":5,"b":1}. Nothing happens when external storage is
 * not mounted or the batch is null.
 */
package com.tortetra.gamebox.util;

import android.os.Environment;

import com.tortetra.gamebox.AppState;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class StatsMerger implements Runnable{

	private final JSONObject stats;
	
	StatsMerger(JSONObject stats) {
		this.stats = stats;
	}

	@Override
	public final void run() {
		if(!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
			return;
		if(stats == null)
			return;
		final JSONObject ret = StorageHelper.readJsonConfig();
		if(ret != null){
			final Iterator<String> keys = stats.keys();
			try {
			while(keys.hasNext()){
				final String key = keys.next().toString();
				// A value that is not an int makes getInt throw, which abandons the merge and
				// skips the write.
				final int count = stats.getInt(key);
				int newCount = count;
				if(ret.has(key)){
					final int savedCount = ret.getInt(key);
					newCount  =  count+savedCount ;
				}
				ret.put(key, newCount);
			}
			StorageHelper.writeFileAsync(ret.toString().getBytes(), FileUtil.getOperateFile(), false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
			StorageHelper.writeFileAsync(stats.toString().getBytes(), FileUtil.getOperateFile(), false);
		// The in-memory counters are cleared even after a failed merge, but not on the early
		// returns above.
		AppState.viewCounts = null;
		AppState.viewCount = 0;
	}

}
