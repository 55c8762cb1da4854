package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How long ago a time was, as shown next to "更新" in the list header.
 */
public class TimeFormatter {

    /**
     * now and then in milliseconds. Under a minute (or no time yet, then <= 0) gives "刚刚", under
     * an hour "N分钟前", under a day "N小时前", older "MM-dd HH:mm".
     */
    public static String format(long now, long then) {
        long diff = now - then;
        if (then <= 0 || diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(then));
    }
}
