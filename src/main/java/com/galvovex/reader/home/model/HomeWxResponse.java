/*
 * Maps a home-page response with a success flag and a list of WeChat message entries, each with an
 * id, sid, position, image, titles, URL and begin and end times. Both classes offer Gson parsers
 * for one object or a list, from the whole string or from a named field, and private fields with
 * getters and setters. The unkeyed parsers let Gson exceptions reach the caller; the keyed parsers
 * return null or an empty list on JSONException.
 */
package com.galvovex.reader.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWxResponse implements Serializable {

    /**
     * success : true
     * wxList : [{"wxMsgID":98667738,"sid":"-1ui7oei4ewi","wxMsgPos":1,"wxMsgPageTitle":"cc"},{"wxMsgID":98667766,"sid":"-1url7r5s5a4","wxMsgPos":2,"wxMsgPageTitle":"哈哈"}]
     */

    private boolean success;
    private ArrayList<WxListEntity> wxList;

    /**
     * No catch: malformed JSON throws JsonSyntaxException to the caller, unlike BaoliaoResponse.
     */
    public static HomeWxResponse objectFromData(String str) {

        return new Gson().fromJson(str, HomeWxResponse.class);
    }

    public static HomeWxResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // The named field's value is read as text, so a nested object is re-parsed from its
            // JSON form.
            return new Gson().fromJson(jsonObject.getString(key), HomeWxResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<HomeWxResponse> arrayHomeWxResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<HomeWxResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<HomeWxResponse> arrayHomeWxResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<HomeWxResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<WxListEntity> getWxList() {
        return wxList;
    }

    public void setWxList(ArrayList<WxListEntity> wxList) {
        this.wxList = wxList;
    }

    /**
     * Gson matches JSON keys to these field names exactly, so an endTime key would not fill
     * endtime; keys missing from the JSON, such as wxMsgImg in the sample, leave the field null or
     * 0.
     */
    public static class WxListEntity implements Serializable {
        /**
         * wxMsgID : 98667738
         * sid : -1ui7oei4ewi
         * wxMsgPos : 1
         * wxMsgPageTitle : cc
         */

        private int wxMsgID;
        /**
         * wxMsgID and wxMsgPos are int, so Gson throws on values above 2147483647 or with a
         * fraction; the sample id 98667738 fits.
         */
        private String sid;
        private int wxMsgPos;
        private String wxMsgImg;
        private String wxMsgTitle;
        private String wxMsgPageTitle;
        private String wxMsgUrl;
        /**
         * beginTime and endtime stay raw strings; no date parsing happens here.
         */
        private String beginTime;
        private String endtime;

        public static WxListEntity objectFromData(String str) {

            // Exceptions are not caught, so bad JSON for one entry fails the call.
            return new Gson().fromJson(str, WxListEntity.class);
        }

        public static WxListEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), WxListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Parses a bare JSON array of entries; a JSON object here makes Gson throw.
         */
        public static List<WxListEntity> arrayWxListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<WxListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<WxListEntity> arrayWxListEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<WxListEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Missing key or malformed outer JSON yields an empty list, not null.
            return new ArrayList();
        }

        public int getWxMsgID() {
            return wxMsgID;
        }

        public void setWxMsgID(int wxMsgID) {
            this.wxMsgID = wxMsgID;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getWxMsgPos() {
            return wxMsgPos;
        }

        public void setWxMsgPos(int wxMsgPos) {
            this.wxMsgPos = wxMsgPos;
        }

        public String getWxMsgImg() {
            return wxMsgImg;
        }

        public void setWxMsgImg(String wxMsgImg) {
            this.wxMsgImg = wxMsgImg;
        }

        public String getWxMsgTitle() {
            return wxMsgTitle;
        }

        public void setWxMsgTitle(String wxMsgTitle) {
            this.wxMsgTitle = wxMsgTitle;
        }

        public String getWxMsgPageTitle() {
            return wxMsgPageTitle;
        }

        public void setWxMsgPageTitle(String wxMsgPageTitle) {
            this.wxMsgPageTitle = wxMsgPageTitle;
        }

        public String getWxMsgUrl() {
            return wxMsgUrl;
        }

        public void setWxMsgUrl(String wxMsgUrl) {
            this.wxMsgUrl = wxMsgUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
