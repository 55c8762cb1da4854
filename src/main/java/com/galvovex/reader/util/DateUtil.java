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
}
