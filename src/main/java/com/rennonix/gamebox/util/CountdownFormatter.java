package com.rennonix.gamebox.util;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间倒计时工具
 */
public final class CountdownFormatter {

	/**
	 * Both times use yyyy-MM-dd'T'HH:mm:ss with no zone, so they are read in the device's default
	 * time zone.
	 */
	public static String formatTimeRange(String endTime, String beginTime) {
		Date nowTime = new Date();
		// 1. prepare current_time, endTime and beginTime;
		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			cal.setTime(nowTime);
			long timeNow = cal.getTimeInMillis();
			cal.setTime(format.parse(endTime));
			long timeEnd = cal.getTimeInMillis();
			cal.setTime(format.parse(beginTime));
			long timeBegin = cal.getTimeInMillis();

			// 2.1 already over
			if (timeNow > timeEnd) {
				return AppState.appContext.getString(R.string.finished);
			}else if(timeNow < timeEnd && timeNow > timeBegin) {
				// 3.1 less than one day, calculate hours(ignore minutes and seconds)
				long diff = timeEnd - timeNow;
				// Counts whole days, rounded down: 30 hours left gives 1 day, 5.5 hours gives 5
				// hours, and 20 minutes is shown as 1 hour.
				long day = diff / (24 * 60 * 60 * 1000);
				if(day < 1) {
					long hour = diff / (60 * 60 * 1000);
					if(hour < 1) {
						return "1" + AppState.appContext.getString(R.string.hour);
					}else {
						return  hour + AppState.appContext.getString(R.string.hour);
					}
				}
				return day + AppState.appContext.getString(R.string.day);
			}else if(timeNow < timeBegin) {
				// 2.2 not ready yet
				return AppState.appContext.getString(R.string.no_start);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Reached when parsing fails or when now equals the begin or end time exactly.
		return "";
	}
}
