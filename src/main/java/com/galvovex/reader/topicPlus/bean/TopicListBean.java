/*
 * Holds a parsed reply for a list of topics: a success flag, one ConfigBean of text settings, and
 * a list of ListBean entries, one per topic. Each of the three classes offers the same four static
 * Gson factories. One pair parses a whole JSON string and the other parses the value stored under
 * one key of an outer JSON object. Within each pair, one method returns a single object and the
 * other a JSON array of them. Gson fills fields by matching JSON keys to field names, so renaming
 * a field changes which key it reads. All three classes are Serializable, which lets a fragment
 * receive an ArrayList of ListBean through a Bundle.
 */
package com.galvovex.reader.topicPlus.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson only sets the fields whose keys it finds, so a reply without them leaves success false and
 * config and list null.
 */
public class TopicListBean implements Serializable {

    private boolean success;

    private ConfigBean config;

    /**
     * Can be null when the reply has no list key, and MyTopicFollowFragment checks for that before
     * reading it.
     */
    private List<ListBean> list;

    /**
     * Parses str as one TopicListBean object. Gson's own parse errors are not caught here and
     * reach the caller.
     */
    public static TopicListBean objectFromData(String str) {

        return new Gson().fromJson(str, TopicListBean.class);
    }

    /**
     * Parses in two steps for a reply nested under key: org.json opens the outer object, then Gson
     * parses the value stored at key.
     */
    public static TopicListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), TopicListBean.class);
        } catch (JSONException e) {
            // A JSONException, from malformed outer JSON or an absent key, is only printed. The
            // method then returns null, so callers must check for null.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Parses a top-level JSON array into an ArrayList of TopicListBean.
     */
    public static List<TopicListBean> arrayTopicListBeanFromData(String str) {

        // The empty anonymous subclass keeps the generic element type at runtime. With a raw List
        // type, Gson would fill the list with generic maps instead of TopicListBean objects.
        Type listType = new TypeToken<ArrayList<TopicListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same two-step parse as the keyed single-object method, but expects an array at key.
     */
    public static List<TopicListBean> arrayTopicListBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<TopicListBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure this returns a new empty list rather than null, so callers can iterate over
        // the result without a null check.
        return new ArrayList();


    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Text settings from the reply. Every field is a String, including hasAttention, so any flag
     * it carries must be compared as text.
     */
    public static class ConfigBean implements Serializable {
        private String topic;
        private String attention;
        private String hasAttention;
        private String participate;
        private String talkAbout;
        private String myTopic;
        private String myAttention;
        private String myParticipate;

        /**
         * Uses the same four-factory pattern as TopicListBean, bound to ConfigBean.
         */
        public static ConfigBean objectFromData(String str) {

            return new Gson().fromJson(str, ConfigBean.class);
        }

        /**
         * Returns null when str is not a JSON object or has no entry for key.
         */
        public static ConfigBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ConfigBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * The TypeToken keeps ConfigBean as the element type, as in the outer class.
         */
        public static List<ConfigBean> arrayConfigBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ConfigBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Bad outer JSON or an absent key gives an empty list, not null.
         */
        public static List<ConfigBean> arrayConfigBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ConfigBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();


        }


        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public void setHasAttention(String hasAttention) {
            this.hasAttention = hasAttention;
        }

        public String getParticipate() {
            return participate;
        }

        public void setParticipate(String participate) {
            this.participate = participate;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public void setTalkAbout(String talkAbout) {
            this.talkAbout = talkAbout;
        }

        public String getMyTopic() {
            return myTopic;
        }

        public void setMyTopic(String myTopic) {
            this.myTopic = myTopic;
        }

        public String getMyAttention() {
            return myAttention;
        }

        public void setMyAttention(String myAttention) {
            this.myAttention = myAttention;
        }

        public String getMyParticipate() {
            return myParticipate;
        }

        public void setMyParticipate(String myParticipate) {
            this.myParticipate = myParticipate;
        }
    }

    /**
     * One topic entry. Gson leaves each int field 0 and each String null when its key is absent,
     * so a missing topicID reads as 0.
     */
    public static class ListBean implements Serializable {
        private int topicID;
        private String title;
        private String description;
        private String imgUrl;
        private int topicCount;
        /**
         * initInterestCount and interestCount are stored separately, exactly as sent, and nothing
         * in this class combines them.
         */
        private int initInterestCount;
        private int interestCount;
        /**
         * beginTime and endTime keep the raw text from the reply, and nothing here parses them as
         * times.
         */
        private String beginTime;
        private String endTime;
        private int orderID;
        private int publishStatus;
        //关注状态
        private int isFollow;
        //阅读数
        private int readCount;
        //是否用大图展示
        private int isBigPic;

        /**
         * Parses one topic object from the whole of str.
         */
        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        /**
         * Returns null when str is not a JSON object or lacks key.
         */
        public static ListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Parses a top-level JSON array of topic objects.
         */
        public static List<ListBean> arrayListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * An outer object that lacks key, or bad outer JSON, gives an empty list.
         */
        public static List<ListBean> arrayListBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();


        }

        public int getTopicID() {
            return topicID;
        }

        public void setTopicID(int topicID) {
            this.topicID = topicID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public void setTopicCount(int topicCount) {
            this.topicCount = topicCount;
        }

        public int getInitInterestCount() {
            return initInterestCount;
        }

        public void setInitInterestCount(int initInterestCount) {
            this.initInterestCount = initInterestCount;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getOrderID() {
            return orderID;
        }

        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(int publishStatus) {
            this.publishStatus = publishStatus;
        }

        //关注状态
        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        //阅读数
        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        //大图
        public int getIsBigPic() {
            return isBigPic;
        }

        public void setIsBigPic(int isBigPic) {
            this.isBigPic = isBigPic;
        }
    }
}
