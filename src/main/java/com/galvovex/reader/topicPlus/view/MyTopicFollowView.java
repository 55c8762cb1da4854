package com.galvovex.reader.topicPlus.view;

import com.galvovex.reader.topicPlus.bean.TopicListBean;

/**
 * The topics the user takes part in: a page of them (null when the reply was not valid).
 */
public interface MyTopicFollowView {
    void getTopicFollow(TopicListBean topicListBean);
}
