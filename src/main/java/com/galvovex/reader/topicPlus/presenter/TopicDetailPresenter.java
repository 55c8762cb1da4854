/*
 * Builds topicApi GET requests under the configured API address, with each query value
 * URL-encoded, and passes the reply text to the view the presenter was built for. Each constructor
 * sets one of the two view fields, so only one is non-null until detachView clears both.
 * getTopicDetail chains two requests. A head reply that parses is shown and then starts
 * getDiscussList with the same ids and page. A head reply that does not parse goes to showError as
 * raw text, and no list is requested. Replies that arrive after detachView are dropped in get.
 */
package com.galvovex.reader.topicPlus.presenter;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.reader.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.reader.topicPlus.view.TopicDetailView;
import com.galvovex.reader.topicPlus.view.TopicDiscussView;
import com.galvovex.reader.util.JsonUtil;

import java.net.URLEncoder;

import callback.RequestCallback;
import net.HttpService;

/**
 * Loads a topic (its head, then a page of its discussions) for a TopicDetailView, or one
 * discussion for a TopicDiscussView, from the server's topicApi.
 */
public class TopicDetailPresenter {
    private TopicDetailView detailView;
    private TopicDiscussView discussView;

    public TopicDetailPresenter(TopicDetailView view) {
        this.detailView = view;
    }

    public TopicDetailPresenter(TopicDiscussView view) {
        this.discussView = view;
    }

    public void detachView() {
        detailView = null;
        discussView = null;
    }

    /** The topic's head, then the given page of its discussions. */
    public void getTopicDetail(final String topicId, final String uid, final String page) {
        get("getTopicDetail?topicID=" + enc(topicId) + "&uid=" + enc(uid), new Reply() {
            @Override
            void onText(String text) {
                TopicDetailMainInfoResponse info = JsonUtil.fromJson(text, TopicDetailMainInfoResponse.class);
                if (info == null) {
                    detailView.showError(text);
                    return;
                }
                detailView.setTopicDetailBaseInfo(info);
                getDiscussList(topicId, uid, page);
            }
        });
    }

    /** A page (from 0) of the topic's discussions. */
    public void getDiscussList(String topicId, String uid, String page) {
        get("getDiscussList?topicID=" + enc(topicId) + "&uid=" + enc(uid) + "&page=" + enc(page), new Reply() {
            @Override
            void onText(String text) {
                TopicDetailDiscussListResponse list = JsonUtil.fromJson(text, TopicDetailDiscussListResponse.class);
                // A reply that does not parse becomes an empty response, so the view gets a
                // non-null list object here.
                detailView.setTopicDetailDiscussListData(list != null ? list : new TopicDetailDiscussListResponse());
            }
        });
    }

    public void loadDiscussContent(String discussId) {
        get("getDiscussContent?discussID=" + enc(discussId), new Reply() {
            @Override
            void onText(String text) {
                // The parsed result is passed on as it is, so the view receives null when the text
                // is empty or not valid JSON.
                discussView.setTopicDiscussContent(JsonUtil.fromJson(text, TopicDiscussContentResponse.class));
            }
        });
    }

    /**
     * Null becomes "", so a missing id still gives a parameter such as "uid=" rather than
     * "uid=null". For example, "a b&c" is encoded as "a+b%26c", so spaces and ampersands cannot
     * break the query.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private void get(String path, final Reply reply) {
        HttpService.getInstance().get(AppConfig.getInstance().getApiUrl() + "/topicApi/" + path, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // After detachView both fields are null and the reply is dropped, so no callback
                // reaches a screen that has gone.
                if (detailView != null || discussView != null) {
                    reply.onText(result);
                }
            }

            @Override
            public void onFail(String error) {
                // Failures are reported only to a topic view; a discussion view gets no callback
                // when its request fails.
                if (detailView != null) {
                    detailView.showNetError();
                }
            }
        });
    }

    /**
     * Each request supplies only its parse-and-show step, while get keeps the detach check and the
     * failure handling in one place.
     */
    private abstract static class Reply {
        abstract void onText(String text);
    }
}
