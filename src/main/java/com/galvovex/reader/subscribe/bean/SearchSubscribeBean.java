/*
 * Gson reads the reply into a success flag, a message and a list of SubColumnBean.
 */
package com.galvovex.reader.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Subscription columns found by name (searchSubCols).
 */
public class SearchSubscribeBean implements Serializable {
    private boolean success;
    private String msg;
    private List<SubColumnBean> subCols;

    public static SearchSubscribeBean objectFromData(String str) {
        try {
            // Malformed JSON makes this method return null.
            return new Gson().fromJson(str, SearchSubscribeBean.class);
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

    public List<SubColumnBean> getSubCols() {
        // Null when the reply has no subCols key, because there is no empty-list fallback here.
        return subCols;
    }
}
