package com.galvovex.mobile.common;

/**
 * Checks on strings that may be null.
 */
public class StringUtils {

    /** True for null, "" and text of whitespace only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** The text without its spaces, "" for null (e.g. a phone number typed as "6612 3456"). */
    public static String removeSpaces(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }
}
