package com.galvovex.reader.provider;

import android.content.Context;

import com.galvovex.reader.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.google.gson.Gson;

import storage.PreferenceHelper;

/**
 * The ask-bar questions this device has praised, each with its praise count, kept in the app's
 * key-value store (as PraiseStore keeps the praised discussions).
 */
public class QuestionProvider {
    private static final String PREFIX = "askbar_question_praise_";
    private final PreferenceHelper store;

    public QuestionProvider(Context context) {
        store = PreferenceHelper.getInstance(context);
    }

    /** The praised question, or null when it was not praised here. */
    public AskBarPlusQuestListResponse.ListEntity getQuestion(int qid) {
        String json = store.getAsString(PREFIX + qid);
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, AskBarPlusQuestListResponse.ListEntity.class);
    }

    public void saveQuestion(AskBarPlusQuestListResponse.ListEntity question) {
        store.put(PREFIX + question.getQid(), new Gson().toJson(question));
    }

    public void updatePraiseCount(int qid, int praiseCount) {
        AskBarPlusQuestListResponse.ListEntity question = getQuestion(qid);
        if (question != null) {
            question.setPraiseCount(praiseCount);
            saveQuestion(question);
        }
    }
}
