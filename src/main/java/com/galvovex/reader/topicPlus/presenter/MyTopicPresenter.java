/*
 * Fetches the user's own discussions or followed topics a page at a time for one attached view.
 * Both calls go through get, which builds a topicApi URL from the uid and page and hands the reply
 * text to a Reply. The Reply parses the text with JsonUtil and passes the result to the view if it
 * is still attached. A failed request or a failure to build the URL reaches the view as null.
 * detachView drops the view, so replies that come later are ignored.
 */
package com.galvovex.reader.topicPlus.presenter;

import android.content.Context;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicListBean;
import com.galvovex.reader.topicPlus.view.MyTopicDiscussView;
import com.galvovex.reader.topicPlus.view.MyTopicFollowView;
import com.galvovex.reader.util.JsonUtil;

import java.net.URLEncoder;

import callback.RequestCallback;
import net.HttpService;

/**
 * Loads the user's own discussions (topicApi/getMyDiscussList) for a MyTopicDiscussView, or the
 * topics the user takes part in (topicApi/getMyFollows) for a MyTopicFollowView, a page at a time.
 */
public class MyTopicPresenter {
    private final Context context;
    /**
     * Each constructor sets only one of the two views, so only the matching load method delivers
     * anything.
     */
    private MyTopicDiscussView discussView;
    private MyTopicFollowView followView;

    public MyTopicPresenter(Context context, MyTopicDiscussView view) {
        this.context = context;
        this.discussView = view;
    }

    public MyTopicPresenter(Context context, MyTopicFollowView view) {
        this.context = context;
        this.followView = view;
    }

    /**
     * Call this when the screen goes away; requests already sent still finish, but their results
     * are dropped.
     */
    public void detachView() {
        discussView = null;
        followView = null;
    }

    public void getMyDiscussList(String uid, String page) {
        get("getMyDiscussList", uid, page, new Reply() {
            @Override
            void onText(String text) {
                if (discussView != null) {
                    // A null text means failure and is passed on as null, so the view must treat
                    // null as an error.
                    discussView.getTopicDiscussList(text == null ? null : JsonUtil.fromJson(text, TopicDetailDiscussListResponse.class));
                }
            }
        });
    }

    public void getMyFollows(String uid, String page) {
        get("getMyFollows", uid, page, new Reply() {
            @Override
            void onText(String text) {
                if (followView != null) {
                    followView.getTopicFollow(text == null ? null : JsonUtil.fromJson(text, TopicListBean.class));
                }
            }
        });
    }

    private void get(String path, String uid, String page, final Reply reply) {
        String url;
        try {
            // For example, uid "12" and page "1" give "<api
            // url>/topicApi/getMyDiscussList?uid=12&page=1"; both values are URL-encoded.
            url = AppConfig.getInstance().getApiUrl() + "/topicApi/" + path + "?uid=" + URLEncoder.encode(uid, "UTF-8")
                    + "&page=" + URLEncoder.encode(page, "UTF-8");
        } catch (Exception e) {
            // If building the URL fails, the failure is reported at once through the same Reply,
            // and no request is sent.
            reply.onText(null);
            return;
        }
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                reply.onText(result);
            }

            @Override
            public void onFail(String error) {
                reply.onText(null);
            }
        });
    }

    /**
     * Lets get serve both load methods: each passes its own parsing and view call, and get only
     * fetches the text.
     */
    private abstract static class Reply {
        abstract void onText(String text);
    }
}
