/*
 * Gson fills these classes from the server's reply by field name, so each field must match its
 * JSON key. The outer class holds no fields of its own. ListEntity carries a question with its
 * asker, the answer with its answerer, and a praise count.
 */
package com.galvovex.reader.askbarPlus.bean;

import java.io.Serializable;

/**
 * The questions of an ask-bar (问吧); ListEntity is one question with its answer, as the news
 * server's getAskBarQuestion answers it.
 */
public class AskBarPlusQuestListResponse implements Serializable {

    /**
     * Fields missing from the JSON stay null or 0.
     */
    public static class ListEntity implements Serializable {
        private int qid;
        private String askUserName;
        private String askFaceUrl;
        private String content;
        /**
         * Kept as the text the server sends and never parsed.
         */
        private String createTime;
        private String answerName;
        private String answerFaceUrl;
        private String answerContent;
        private String answerTime;
        private int praiseCount;

        public int getQid() {
            return qid;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * praiseCount is the only field with a setter, so it is the one value that can change
         * after parsing, and it is not checked.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
