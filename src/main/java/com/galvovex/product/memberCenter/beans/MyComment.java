package com.galvovex.product.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的评论数据: a page of the member's own comments (getMyComments), with whether more follow.
 */
public class MyComment implements Serializable {

    /** Malformed input gives null. */
    public static MyComment objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyComment.class);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean hasMore;
    private ArrayList<ListEntity> list;

    public boolean isHasMore() {
        return hasMore;
    }

    /** The rows, never null. */
    public ArrayList<ListEntity> getList() {
        return list == null ? new ArrayList<ListEntity>() : list;
    }

    /** One comment row and the article it was written under. */
    public static class ListEntity implements Serializable {
        private String content;
        /** When the comment was posted, "yyyy-MM-dd HH:mm:ss". */
        private String created;
        /** The commented article's title. */
        @SerializedName(value = "topic", alternate = {"articleTitle"})
        private String topic;
        private int articleID;
        /** Where the article comes from: 8 and 9 are column-style articles. */
        private int sourceType;
        /** The article's type: 1 is a picture set. */
        private int type;

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public String getTopic() {
            return topic;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getType() {
            return type;
        }
    }
}
