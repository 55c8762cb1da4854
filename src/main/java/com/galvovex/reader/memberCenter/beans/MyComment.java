/*
 * Models a page of the user's comments: a notFind flag and a list of ListEntity records carrying
 * comment, author and article fields. Both levels offer the same Gson parsers. The plain forms
 * read the whole string, and the keyed forms first take the value stored under key in a JSON
 * object. The unkeyed object parser swallows every exception and returns null. The keyed parsers
 * catch only JSONException and return null or an empty list. The unkeyed list parser lets parse
 * errors propagate.
 */
package com.galvovex.reader.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论数据
 */
public class MyComment implements Serializable {

    /**
     * Any exception from Gson, including malformed JSON, is swallowed and yields null, so callers
     * must null-check the result.
     */
    public static MyComment objectFromData(String str) {
        MyComment myComment = null;
        try {
            myComment = new Gson().fromJson(str, MyComment.class);
        } catch (Exception e) {
        }
        return myComment;
    }

    /**
     * A missing key or invalid outer JSON returns null after printing the stack trace. Gson errors
     * in the inner text are not caught.
     */
    public static MyComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), MyComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The TypeToken keeps the ArrayList<MyComment> element type, so Gson builds MyComment objects
     * rather than generic maps. A parse error propagates to the caller.
     */
    public static List<MyComment> arrayMyCommentFromData(String str) {

        Type listType = new TypeToken<ArrayList<MyComment>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<MyComment> arrayMyCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<MyComment>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty list on JSONException, so callers can iterate without a null check in that
        // case.
        return new ArrayList();
    }

    /**
     * Defaults to false when the JSON lacks the field, since Gson leaves a missing primitive at
     * its Java default.
     */
    private boolean notFind;
    /**
     * Stays null when the JSON has no list field.
     */
    private List<ListEntity> list;

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One comment record. Its int fields stay 0 and its string fields stay null when absent from
     * the JSON.
     */
    public static class ListEntity implements Serializable {

        /**
         * Same rule as MyComment.objectFromData: any exception gives null.
         */
        public static ListEntity objectFromData(String str) {
            ListEntity entity = null;
            try {
                entity = new Gson().fromJson(str, ListEntity.class);
            } catch (Exception e) {
            }
            return entity;
        }

        public static ListEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ListEntity> arrayListEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ListEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();
        }

        /**
         * Ids and codes are read as ints, so a JSON number with a fraction or outside the int
         * range fails the parse.
         */
        private int commentID;
        /**
         * Kept as the raw string from the JSON; no date parsing happens here.
         */
        private String createTime;
        private int userID;
        private String userName;
        private String content;
        private String topic;
        private int articleID;
        private int source;
        private int articleType;

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public int getArticleID() {
            return articleID;
        }

        public void setArticleID(int articleID) {
            this.articleID = articleID;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }
    }
}
