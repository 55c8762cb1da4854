/*
 * Gson reads the reply into a success flag, a message and a list whose entries extend
 * SubColumnBean with two string fields.
 */
package com.galvovex.reader.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the columns the user follows (getMySubCols), each with its latest article title and
 * update time ("yyyy-MM-dd HH:mm:ss").
 */
public class MySubscribeBean implements Serializable {
    private boolean success;
    private String msg;
    private List<SublistBean> sublist;

    public static MySubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MySubscribeBean.class);
        } catch (RuntimeException e) {
            // Invalid JSON gives null rather than an exception.
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SublistBean> getSublist() {
        // Unlike the getters of MoreSubscribeBean and FolSubscribeBean, this one returns null when
        // the reply has no sublist.
        return sublist;
    }

    public static class SublistBean extends SubColumnBean {
        /**
         * These field names must match the reply's JSON keys exactly, spelling included, or Gson
         * leaves them null.
         */
        private String lastetArTitle;
        private String updateTime;

        public String getLastetArTitle() {
            return lastetArTitle;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
