/*
 * Gson-mapped record of a question and its answer, read through getters only, and Serializable so
 * it can travel in an Intent or Bundle.
 */
package com.galvovex.product.memberCenter.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question the member asked (getMyQa), with its answer once given.
 */
public class MyQuestion implements Serializable {
    /**
     * Gson fills question from whichever of "question", "content" or "title" the JSON carries.
     */
    @SerializedName(value = "question", alternate = {"content", "title"})
    private String question;
    private String answer;
    private String answerer;
    private String answererIcon;
    private String answerTime;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerer() {
        return answerer;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}
