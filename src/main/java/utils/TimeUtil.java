package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting of the app.
 */
public class TimeUtil {

    /** Formats milliseconds since the epoch with a SimpleDateFormat pattern, e.g. "yyyy/MM/dd HH:mm:ss". */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or 0 when it cannot be read. */
    public static long parseTimeMillis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as shown in lists: "剛剛" within a minute, "n分鐘前" within an
     * hour, "n小時前" within a day, else "MM-dd HH:mm" ("yyyy-MM-dd" for another year). Text that
     * is not such a time is shown as it is.
     */
    public static String formatTime(String time) {
        long millis = parseTimeMillis(time);
        if (millis == 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "剛剛";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分鐘前";
        } else if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小時前";
        }
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        return time.startsWith(year) ? format(millis, "MM-dd HH:mm") : format(millis, "yyyy-MM-dd");
    }

    public static String format(String time) {
        return formatTime(time);
    }

    public static String formatPublishTime(String time) {
        return formatTime(time);
    }

    public static String formatDate(String time) {
        return formatTime(time);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on, e.g. 75 gives "01:15". */
    public static String formatTime(long seconds) {
        return secToTime(seconds);
    }

    public static String secToTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A duration in milliseconds as secToTime shows it. */
    public static String formatDuration(long millis) {
        return secToTime(millis / 1000);
    }
}
