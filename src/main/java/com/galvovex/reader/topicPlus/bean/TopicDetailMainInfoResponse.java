package com.galvovex.reader.topicPlus.bean;

import java.io.Serializable;
/**
 * A topic's head (topicApi/getTopicDetail): its id, title, picture and its display settings
 * (config, kept in the cache as "topicDetailConfig").
 */
public class TopicDetailMainInfoResponse implements Serializable {
    private int topicID;
    private String title;
    private String description;
    private String imgUrl;
    private TopicDiscussContentResponse.ConfigEntity config;

    public int getTopicID() {
        return topicID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public TopicDiscussContentResponse.ConfigEntity getConfig() {
        return config;
    }
}
