package util;

import java.util.Locale;
/**
 * String helpers of the app.
 */
public class StringUtils2 {

    /** True for null, "" and text of whitespace only. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isBlank(String str) {
        return isEmpty(str);
    }

    /** A count as shown: up to 9999 as it is, then in 萬 with one decimal, e.g. 12345 gives "1.2萬". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(Locale.US, "%.1f萬", count / 10000.0);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as lists show it (see utils.TimeUtil.formatTime). */
    public static String formatTime(String time) {
        return utils.TimeUtil.formatTime(time);
    }

    public static String formatCommentTime(String time) {
        return formatTime(time);
    }

    /** An article's html as plain text: tags dropped, entities of spaces and breaks as text. */
    public static String filterContent(String content) {
        if (content == null) {
            return "";
        }
        return content.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** True for text of digits with at most one decimal point, e.g. "12" or "0.5". */
    public static boolean isNumeric(String str) {
        return str != null && str.trim().matches("\\d+(\\.\\d+)?");
    }

    /** The number in the text, or 0 when there is none. */
    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The whole number in the text, or the fallback when there is none. */
    public static int parseIntOr(String str, int fallback) {
        try {
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Turns \\uXXXX escapes in the text into their characters; null stays null. */
    public static String unescape(String str) {
        return str == null ? null : utils.DeviceUtils.formatText(str);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" (or shorter) time in the pattern, e.g. "yyyy-MM-dd HH:mm"; text that
     * is no such time is given back as it is.
     */
    public static String formatDate(String time, String pattern) {
        if (isEmpty(time)) {
            return time;
        }
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                java.util.Date date = new java.text.SimpleDateFormat(format, Locale.US).parse(time.trim());
                return new java.text.SimpleDateFormat(pattern, Locale.US).format(date);
            } catch (java.text.ParseException e) {
                // try the next, shorter format
            }
        }
        return time;
    }
}
