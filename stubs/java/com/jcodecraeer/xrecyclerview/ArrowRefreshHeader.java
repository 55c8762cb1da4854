// Stand-in for XRecyclerView's ArrowRefreshHeader (com.jcodecraeer:xrecyclerview, not served by a
// registry): only friendlyTime, which the subscription list calls.
package com.jcodecraeer.xrecyclerview;

import java.util.Date;

public class ArrowRefreshHeader {
    /** How long ago a time was: "刚刚", "N分钟前", "N小时前", "N天前", "N个月前" or "N年前". */
    public static String friendlyTime(Date time) {
        long seconds = (System.currentTimeMillis() - time.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        if (days < 365) {
            return days / 30 + "个月前";
        }
        return days / 365 + "年前";
    }
}
