/*
 * Parses comment payloads from JSON into NewsComment, a wrapper holding a list of ListEntity
 * records. Gson does the mapping, and org.json is used only to pull out a named member before its
 * text goes to Gson. Each of the two types has the same four factory methods: one object or one
 * list, read either from the whole string or from the value stored under a key. The object readers
 * return null on failure, the keyed list readers return an empty list on a JSONException, and the
 * unkeyed list readers let Gson's exceptions reach the caller.
 */
package com.galvovex.reader.comment.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public  class NewsComment implements Serializable {

    /**
     * 由json字符串转换成实体对象
     *
     * @param str json格式字符串
     * @return 实体对象
     */
    public static NewsComment objectFromData(String str) {

        // Any exception from Gson, malformed JSON included, is swallowed and the caller gets null.
        NewsComment obj = null;
        try {
            obj = new Gson().fromJson(str, NewsComment.class);
        } catch (Exception e) {
        }
        return obj;

    }

    /**
     * 由json字符串转换成实体对象
     */
    public static NewsComment objectFromData(String str, String key) {

        NewsComment obj = null;
        try {
            // getString throws JSONException when str is not a JSON object or the key is missing,
            // which gives a null result. Only JSONException is caught, so a Gson parse error in
            // the member's text still propagates.
            JSONObject jsonObject = new JSONObject(str);
            obj = new Gson().fromJson(
                    jsonObject.getString(key), NewsComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;

    }

    /**
     * 实体对象转换成list集合
     */
    public static List<NewsComment> arrayNewsCommentFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<NewsComment> element type at
        // runtime, so Gson builds NewsComment objects rather than generic maps. Nothing is caught
        // here, so malformed input throws to the caller.
        Type listType = new TypeToken<ArrayList<NewsComment>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * 实体对象转换成list集合
     */
    public static List<NewsComment> arrayNewsCommentFromData(String str, String key) {

        // A missing key or unparseable outer JSON ends in an empty list rather than null. Gson
        // errors in the member's text are not JSONException and still propagate.
        List<NewsComment> objs = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewsComment>>() {
            }.getType();
            objs = new Gson().fromJson(
                    jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
            objs = new ArrayList<>();
        }
        return objs;

    }
    /**
     * Gson fills notFind and list from the JSON members with those names. list stays null when its
     * member is absent.
     */
    private boolean notFind;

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

    private List<ListEntity> list;


    /**
     * One comment record. Its factories mirror the outer class's and give null, an empty list or
     * an exception under the same conditions.
     */
    public static class ListEntity implements Serializable {

        /**
         * 由json字符串转换成实体对象
         *
         * @param str json格式字符串
         * @return 实体对象
         */
        public static ListEntity objectFromData(String str) {

            ListEntity obj = null;
            try {
                obj = new Gson().fromJson(str, ListEntity.class);
            } catch (Exception e) {
            }
            return obj;

        }

        /**
         * 由json字符串转换成实体对象
         */
        public static ListEntity objectFromData(String str, String key) {

            ListEntity obj = null;
            try {
                JSONObject jsonObject = new JSONObject(str);
                obj = new Gson().fromJson(
                        jsonObject.getString(key), ListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
                obj = null;
            }
            return obj;

        }

        /**
         * 实体对象转换成list集合
         */
        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * 实体对象转换成list集合
         */
        public static List<ListEntity> arrayListEntityFromData(String str, String key) {

            List<ListEntity> objs = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListEntity>>() {
                }.getType();
                objs = new Gson().fromJson(
                        jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                objs = new ArrayList<>();
            }
            return objs;

        }
        /**
         * Gson maps each field from the JSON member of the same name and leaves the default value
         * for any member that is absent.
         */
        private int commentID;
        private long parentID;
        private String faceUrl;
        private String userName;
        private String content;
        private String createTime;
        private int countPraise;
        private int parentUserID;
        private String parentUserName;
        private String parentContent;
        private long userID;
        /**
         * Starts false for each parsed entity, because Gson uses the class's no-argument
         * constructor. The comment list sets it to true only on the hot comments it places first.
         */
        private boolean isHotComment =false;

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

        public long getUserID() {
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

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public long getParentID() {
            return parentID;
        }

        public void setParentID(int parentID) {
            this.parentID = parentID;
        }

        public int getParentUserID() {
            return parentUserID;
        }

        public void setParentUserID(int parentUserID) {
            this.parentUserID = parentUserID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public void setParentUserName(String parentUserName) {
            this.parentUserName = parentUserName;
        }

        public String getParentContent() {
            return parentContent;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }
        /**
         * The accessors are named after the field rather than following the isX pattern. The list
         * fragment calls this setter while merging.
         */
        public void setIsHotComment( boolean _isHotComment) {
            this.isHotComment = _isHotComment;
        }
        public boolean getIsHotComment( ) {
            return this.isHotComment;
        }
    }
}
