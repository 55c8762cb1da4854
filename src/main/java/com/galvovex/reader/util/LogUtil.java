package com.galvovex.reader.util;

import utils.LogUtils;

/**
 * Log lines under one tag, or under the caller's tag: LogUtils under the reader tree's name.
 */
public class LogUtil extends LogUtils {

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
