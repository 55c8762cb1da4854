package com.galvovex.reader.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss" (seconds may be left out).
 */
public class DateUtil {

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** The time of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" text; null when it does not parse. */
    public static Timestamp parseTimestamp(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new Timestamp(new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim()).getTime());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** Milliseconds from start to end (negative when end is earlier); 0 when either is missing. */
    public static long getTimeDiff(Timestamp start, Timestamp end) {
        if (start == null || end == null) {
            return 0;
        }
        return end.getTime() - start.getTime();
    }

    /** Server time text shown as "yyyy-MM-dd HH:mm"; text that does not parse is shown as it is. */
    public static String formatDate(String time) {
        Timestamp timestamp = parseTimestamp(time);
        if (timestamp == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(timestamp);
    }

    /** The date of text in the given pattern; null when it does not parse. */
    public static Date parseDate(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time from one date to a later one as days, hours and minutes (e.g. "1天2小时5分"), after an optional prefix. */
    public static String getTimeDifference(String prefix, Date from, Date to) {
        long minutes = Math.max(0, (to.getTime() - from.getTime()) / 60000);
        long days = minutes / (24 * 60), hours = minutes / 60 % 24;
        StringBuilder text = new StringBuilder(prefix == null ? "" : prefix);
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        return text.append(minutes % 60).append("分").toString();
    }

    /** A publish time for lists: "刚刚", "N分钟前", "N小时前" within a day, else "yyyy-MM-dd". */
    public static String formatPublishTime(String time) {
        Timestamp timestamp = parseTimestamp(time);
        if (timestamp == null) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - timestamp.getTime()) / 60000;
        if (minutes < 0 || minutes >= 24 * 60) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timestamp);
        }
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes / 60 + "小时前";
    }

    /** A discussion's time for lists: the same as formatPublishTime. */
    public static String formatTime(String time) {
        return formatPublishTime(time);
    }
}
