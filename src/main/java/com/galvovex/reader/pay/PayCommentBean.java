package com.galvovex.reader.pay;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A page of paid comments (rewards) as the news service answers it: success and the list.
 */
public class PayCommentBean implements Serializable {
    private boolean success;
    private List<ListBean> list;

    /** Null for text that is not such a reply. */
    public static PayCommentBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, PayCommentBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One paid comment: who paid, how much, on which article, and when. */
    public static class ListBean implements Serializable {
        private String nickName;
        private String faceUrl;
        private String content;
        private String amount;
        private String createTime;
        private String title;
        private int fileID;

        public String getNickName() {
            return nickName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getContent() {
            return content;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public int getFileID() {
            return fileID;
        }
    }
}
