/*
 * Formats and compares timestamps. One method renders the current time with a slash pattern. The
 * other two parse strings in the dash pattern "yyyy-MM-dd HH:mm:ss" and measure whole elapsed days
 * by integer division of the millisecond gap. Each call builds its own SimpleDateFormat, since
 * that class is not thread-safe.
 */
package com.tortetra.gamebox.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    public static String getCurrentDateTime() {
        return format(new Date(), "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Returns the input unchanged when it is null, empty, unparsable, at least a full day in the
     * future, or more than 7 whole days old.
     */
    public static String formatRelativeTime(String dateTime) {
        if (dateTime != null && !"".equals(dateTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date d = sdf.parse(dateTime);
                Date currDate = new Date();
                // Division truncates, so 30 hours ago gives 108,000,000 / 86,400,000 = 1 and
                // yields "1天前", while anything under 24 hours gives 0.
                long days = (currDate.getTime() - d.getTime()) / 1000 / 60 / 60 / 24;

                if (days <= 7) {
                    // A gap under 24 hours can still cross midnight, so the calendar dates decide
                    // between the bare "HH:mm:ss" tail (substring from index 11) and the 昨天
                    // prefix.
                    if (days == 0) {
                        Calendar calendar_sent = Calendar.getInstance();
                        Calendar calendar_now = Calendar.getInstance();
                        calendar_sent.setTime(d);
                        calendar_now.setTime(currDate);
                        if ((calendar_sent.get(Calendar.YEAR) == calendar_now
                                .get(Calendar.YEAR))
                                && (calendar_sent.get(Calendar.MONTH) == calendar_now
                                .get(Calendar.MONTH))
                                && (calendar_sent.get(Calendar.DATE) == calendar_now
                                .get(Calendar.DATE))) {
                            dateTime = dateTime.substring(11);
                        } else {
                            dateTime = "昨天 " + dateTime.substring(11);
                        }
                    } else if (days > 0) {
                        dateTime = days + "天前";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateTime;
    }

    public static String format(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Null, empty or unparsable input counts as old. A gap of 6 days 23 hours truncates to 6 and
     * returns false, exactly 7 days returns true, and future times give a negative count and
     * return false.
     */
    public static boolean isOlderThanSevenDays(String dateTime) {
        boolean result = true;
        if (dateTime != null && !"".equals(dateTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date d = sdf.parse(dateTime);
                Date currDate = new Date();
                long days = (currDate.getTime() - d.getTime()) / 1000 / 60 / 60 / 24;
                if (days < 7) {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
