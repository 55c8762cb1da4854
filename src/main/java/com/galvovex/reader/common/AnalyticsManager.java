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

    /** An article of a list was opened. */
    public void recordArticleClick(String columnName, String articleId) {
        LogUtil.d("AnalyticsManager", "articleClick " + columnName + " " + articleId);
    }

    /** An article was collected. */
    public void commitCollectAnalysis(String columnName, String articleId) {
        LogUtil.d("AnalyticsManager", "collect " + columnName + " " + articleId);
    }

    /** An article was praised. */
    public void commitPraiseAnalysis(String columnName, String articleId) {
        LogUtil.d("AnalyticsManager", "praise " + columnName + " " + articleId);
    }

    public void reportCollect(String columnName, String articleId) {
        commitCollectAnalysis(columnName, articleId);
    }

    public void reportPraise(String columnName, String articleId) {
        commitPraiseAnalysis(columnName, articleId);
    }

    /** An article page was shown (show) or left (back). */
    public void recordArticleView(String event, String columnName, String articleId) {
        LogUtil.d("AnalyticsManager", event + " " + columnName + " " + articleId);
    }
}
