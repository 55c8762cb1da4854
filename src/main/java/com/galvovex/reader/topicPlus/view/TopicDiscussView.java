package com.galvovex.reader.topicPlus.view;

import com.galvovex.reader.topicPlus.bean.TopicDiscussContentResponse;

/**
 * A discussion screen: the discussion itself.
 */
public interface TopicDiscussView {
    void setTopicDiscussContent(TopicDiscussContentResponse content);
}
