package com.galvovex.reader.askbarPlus.bean;

/**
 * What an ask-bar question's detail adds to the question: its ask-bar, the answer's id and the
 * picture shown at the top.
 */
public class AskBarQuestionDetailBean {
    private int askbarID;
    private int answerID;
    private String imgUrl;

    public int getAskbarID() {
        return askbarID;
    }

    public int getAnswerID() {
        return answerID;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
