/*
 * Parses the reply with Gson into a type and one result per column id, each result with a success
 * flag and a message.
 */
package com.galvovex.reader.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a follow (type "1") or unfollow ("0") request (subscribeCols): one entry per
 * column id.
 */
public class FolSubscribeBean implements Serializable {
    private String type;
    private List<CidsBean> cids = new ArrayList<>();

    public static FolSubscribeBean objectFromData(String str) {
        // Gson syntax errors and other runtime failures become null, so callers must check for
        // null.
        try {
            return new Gson().fromJson(str, FolSubscribeBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getType() {
        return type;
    }

    public List<CidsBean> getCids() {
        // An absent key keeps the empty list from the initializer, but an explicit JSON null
        // leaves the field null, and callers then get a new empty list.
        return cids != null ? cids : new ArrayList<CidsBean>();
    }

    public static class CidsBean implements Serializable {
        private String cid;
        private boolean success;
        private String msg;

        public String getCid() {
            return cid;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }
    }
}
