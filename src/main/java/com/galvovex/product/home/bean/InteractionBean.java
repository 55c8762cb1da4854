package com.galvovex.product.home.bean;

import java.util.Map;

/**
 * One item of an interaction column: what a reader asked or said (title and content), who, when,
 * and how many replies it has.
 */
public class InteractionBean {
    public int fileId;
    public String title;
    public String content;
    public String source;
    public String publishTime;
    public int countDiscuss;

    /** The item from a list reply's string map. */
    public static InteractionBean fromMap(Map<String, String> item) {
        InteractionBean bean = new InteractionBean();
        bean.fileId = helper.MapUtil.getInt(item, "fileId");
        bean.title = helper.MapUtil.getString(item, "title");
        bean.content = helper.MapUtil.getString(item, "attAbstract");
        bean.source = helper.MapUtil.getString(item, "source");
        bean.publishTime = helper.MapUtil.getString(item, "publishTime");
        bean.countDiscuss = helper.MapUtil.getInt(item, "countDiscuss");
        return bean;
    }
}
