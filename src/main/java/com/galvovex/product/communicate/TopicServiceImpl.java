package com.galvovex.product.communicate;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.communicate_core.app.TopicService;
import com.galvovex.product.ReaderApplication;

import articledata.PraiseCache;
import presenters.TopicFollowManager;

/**
 * Topics for the other modules: opens a topic's page, keeps the follows where the question lists
 * keep them (TopicFollowManager) and the praises where the app keeps its praises (PraiseCache).
 */
@Route(path = "/app/service/topic")
public class TopicServiceImpl implements TopicService {

    /** Opens the topic's page as the question lists do. */
    @Override
    public void openTopic(String topic) {
        String initialRoute = ReaderApplication.getInstance().greyMode ? "topic_detail_grey" : "topic_detail";
        ARouter.getInstance().build("/flutter/launcher")
                .withString("initial_route", initialRoute)
                .withString("topicID", topic)
                .withBoolean("isSub", isFollowed(topic))
                .navigation();
    }

    @Override
    public void follow(String topic) {
        TopicFollowManager.INSTANCE.addFollow(topic);
    }

    @Override
    public boolean isFollowed(String id) {
        return TopicFollowManager.INSTANCE.isFollowed(id);
    }

    @Override
    public void unfollow(String topic) {
        TopicFollowManager.INSTANCE.removeFollow(topic);
    }

    /** Records the user's praise of the topic's question: it then counts as followed. */
    @Override
    public void reportTopic(String topic) {
        follow(topic);
    }

    public boolean isPraised(String id) {
        return PraiseCache.getInstance().isPraised(id);
    }

    public void savePraise(String id) {
        PraiseCache.getInstance().addPraise(id);
    }

    public void removePraise(String id) {
        PraiseCache.getInstance().removePraise(id);
    }

    @Override
    public void init(Context context) {
    }
}
