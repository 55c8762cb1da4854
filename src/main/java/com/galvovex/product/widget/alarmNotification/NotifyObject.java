package com.galvovex.product.widget.alarmNotification;

import java.io.Serializable;

/**
 * A reminder to show as a notification at firstTime (milliseconds): its id, title, text, icon and
 * the JSON of what to open when it is touched (param).
 */
public class NotifyObject implements Serializable {
    public int id;
    public String title;
    public String content;
    public int icon;
    public String param;
    public long firstTime;
}
