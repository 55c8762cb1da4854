package com.galvovex.product.question.bean;

import java.io.Serializable;

/**
 * Question-and-answer replies of the news service: one ask put to a question (getAskList: who
 * asked, what, when, and the answer given, empty while unanswered); MyAskResultBean is the
 * member's asks (getMyQa).
 */
public class QuestionAnwserBean implements Serializable {
    private int fileId;
    private String userName;
    private String question;
    private String createTime;
    private String answer;

    public int getFileId() {
        return fileId;
    }

    public String getUserName() {
        return userName;
    }

    public String getQuestion() {
        return question;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnswer() {
        return answer;
    }

    public static class MyAskResultBean implements Serializable {

        /** One question the member asked: its topic, the question (text, or a voice clip's address) and its answer state. */
        public static class ListBean implements Serializable {
            private int fileId;
            private String topic;
            private String question;
            /** 1: the question is a voice clip. */
            private int questionContentType;
            private int questionContentDuration;
            private String subjectUserID;
            private String time;
            /** 1: answered. */
            private int answerStatus;

            public int getFileId() {
                return fileId;
            }

            public String getTopic() {
                return topic;
            }

            public String getQuestion() {
                return question;
            }

            public int getQuestionContentType() {
                return questionContentType;
            }

            public int getQuestionContentDuration() {
                return questionContentDuration;
            }

            public String getSubjectUserID() {
                return subjectUserID;
            }

            public String getTime() {
                return time;
            }

            public int getAnswerStatus() {
                return answerStatus;
            }
        }
    }
}
