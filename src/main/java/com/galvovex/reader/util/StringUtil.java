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

    /** Text for display: "" for null, else the text without leading and trailing white space. */
    public static String formatText(String str) {
        return str == null ? "" : str.trim();
    }

    /** A title for lists: "" for null, else the title without surrounding white space. */
    public static String formatTitle(String str) {
        return formatText(str);
    }

    /** The query parameters of an address, decoded (e.g. "a?x=1&y=2" gives {x=1, y=2}). */
    public static java.util.HashMap<String, String> parseUrlParams(String url) {
        java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
        if (url == null || url.indexOf('?') < 0) {
            return params;
        }
        String query = url.substring(url.indexOf('?') + 1).split("#")[0];
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            if (key.length() == 0) {
                continue;
            }
            try {
                params.put(java.net.URLDecoder.decode(key, "UTF-8"), java.net.URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                params.put(key, value);
            }
        }
        return params;
    }

    /** True for an http or https address. */
    public static boolean isUrl(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }
}
