package com.galvovex.product.subscribe.bean;

import java.io.Serializable;

/**
 * A self-media account as its page shows it: name (topic), description, icon, banner, tags
 * ("a,b"), article and subscriber counts.
 */
public class SelfMediaDetailBean implements Serializable {
    /** The account's id (search results carry it). */
    private String xyID;
    private String topic;
    private String description;
    private String icon;
    private String banner;
    private String tag;
    private int articleCount;
    private int rssCount;

    public String getXyID() {
        return xyID;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getTag() {
        return tag;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public int getRssCount() {
        return rssCount;
    }
}
