package com.galvovex.reader.provider;

import android.content.Context;

import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.google.gson.Gson;

import storage.PreferenceHelper;

/**
 * The discussions this device has praised, each with the praise count it had then, kept in the
 * app's key-value store.
 */
public class PraiseStore {
    private static final String PREFIX = "topic_discuss_praise_";
    private final PreferenceHelper store;
    private TopicDetailDiscussListResponse.ListEntity prepared;
    private int preparedId = -1;

    public PraiseStore(Context context) {
        store = PreferenceHelper.getInstance(context);
    }

    /** Reads the entry of one discussion ahead of findPraise. */
    public void prepare(int discussId) {
        preparedId = discussId;
        prepared = read(discussId);
    }

    /** The praised discussion (with its saved count), or null when it was not praised here. */
    public TopicDetailDiscussListResponse.ListEntity findPraise(int discussId) {
        return discussId == preparedId ? prepared : read(discussId);
    }

    /** The saved count of a praised discussion, 0 when it was not praised here. */
    public int getPraiseCount(int discussId) {
        TopicDetailDiscussListResponse.ListEntity entity = findPraise(discussId);
        return entity == null ? 0 : Math.max(entity.getPraiseCount(), 1);
    }

    public void savePraise(int discussId, int praiseCount) {
        TopicDetailDiscussListResponse.ListEntity entity = new TopicDetailDiscussListResponse.ListEntity();
        entity.setPraiseCount(praiseCount);
        store.put(PREFIX + discussId, new Gson().toJson(entity));
        if (discussId == preparedId) {
            prepared = entity;
        }
    }

    private TopicDetailDiscussListResponse.ListEntity read(int discussId) {
        String json = store.getAsString(PREFIX + discussId);
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, TopicDetailDiscussListResponse.ListEntity.class);
    }
}
