/*
 * Receives TopicDetailPresenter's results: the head first, then list pages. showError gets the raw
 * reply when the head does not parse, and showNetError is called when a request fails.
 */
package com.galvovex.reader.topicPlus.view;

import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicDetailMainInfoResponse;

/**
 * A topic screen: its head, then pages of discussions.
 */
public interface TopicDetailView {
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailBaseInfo);

    void setTopicDetailDiscussListData(TopicDetailDiscussListResponse discussList);

    void showError(String msg);

    void showNetError();
}
