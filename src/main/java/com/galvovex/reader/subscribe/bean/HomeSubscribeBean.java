package com.galvovex.reader.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The user's subscription columns with their latest articles (getSubArticles). sublistSize is the
 * number of followed columns, -1 when the user follows none (the screen then offers columns).
 */
public class HomeSubscribeBean implements Serializable {
    private boolean success;
    private String msg;
    private int sublistSize;
    private List<SublistBean> sublist;

    public static HomeSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, HomeSubscribeBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getSublistSize() {
        return sublistSize;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    public static class SublistBean implements Serializable {
        private SubColumnBean subcolumn;
        /** The column's latest articles, each a map of list-item fields. */
        private List<Map<String, String>> subArticallist;

        public SubColumnBean getSubcolumn() {
            return subcolumn;
        }

        public List<Map<String, String>> getSubArticallist() {
            return subArticallist;
        }
    }
}
