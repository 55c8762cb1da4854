package com.galvovex.reader.common;

import com.galvovex.reader.util.LogUtil;

/**
 * Usage analytics of the reader tree; events are written to the log, flush ends a session.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    /** Starts a session. */
    public void init() {
        LogUtil.d("AnalyticsManager", "init");
    }

    public void flush() {
        LogUtil.d("AnalyticsManager", "flush");
    }
}
