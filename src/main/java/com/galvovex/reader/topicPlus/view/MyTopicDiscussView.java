package com.galvovex.reader.topicPlus.view;

import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;

/**
 * The user's own discussions: a page of them (null when the reply was not valid).
 */
public interface MyTopicDiscussView {
    void getTopicDiscussList(TopicDetailDiscussListResponse topicDiscussList);
}
