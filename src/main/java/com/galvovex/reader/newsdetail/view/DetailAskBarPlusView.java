package com.galvovex.reader.newsdetail.view;

/**
 * A screen where a question is put to an ask-bar: told when the question was accepted.
 */
public interface DetailAskBarPlusView {
    void commitAnswerSucess();
}
