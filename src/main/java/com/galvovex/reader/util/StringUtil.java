package com.galvovex.reader.util;

/**
 * String checks of the reader tree.
 */
public class StringUtil {
    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * True for null or text of only white space.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True for a page title that is only an address or a file name (e.g. "http://..." or "a.html"). */
    public static boolean isInvalid(String str) {
        return str != null && (str.startsWith("http") || str.matches(".*\\.(html?|jsp|php)$"));
    }
}
