/*
 * Models an uploaded post (sid, text content, user name, phone and an attachment string) with Gson
 * parsers for one object or a list, either from the whole string or from a named field. The nested
 * AttachmentBean turns attachment-style JSON into lists of picture, video-cover and video paths
 * and has the same four parsers.
 */
package com.galvovex.reader.home.model;

import com.galvovex.reader.core.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoPostBean extends BaseBean{

    /**
     * sid : -13242950
     * content : 德丰熊要求翻译为英文：这里喻指美国
     * attachment : {"videoPics":["","/discovery/civic/:sid/x.jpg?size=:width"],"pics":["/discovery/civic/5kgqa2b6743/x.jpg?size=:width","/discovery/civic/12ta8da9b298/x.jpg?size=:width",""],"videos":["/discovery/civic/ngbp1j5dgzm/oriVideo.mp4"]}
     */
    @Expose
    public String sid;
    @Expose
    public String content;
    @Expose
    public String userName;
    @Expose
    public String phone;
    /**
     * Held as a string; when the JSON carries attachment as an object, as in the sample above,
     * Gson's string adapter throws, and the single-argument objectFromData then returns null.
     */
    @Expose
    public String attachment;
    /**
     * Parsed form of attachment; nothing in this class fills it from attachment.
     */
    public AttachmentBean attachmentBean;

    /**
     * Catches every exception, Gson syntax errors included, and returns null; the keyed variant
     * catches only JSONException, so Gson errors there reach the caller.
     */
    public static BaoliaoPostBean objectFromData(String str) {
        BaoliaoPostBean bean = null;
        try {
            bean = new Gson().fromJson(str, BaoliaoPostBean.class);
        } catch (Exception ex) {

        }
        return bean;
    }

    public static BaoliaoPostBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BaoliaoPostBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<BaoliaoPostBean> arrayBaoliaoPostBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<BaoliaoPostBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<BaoliaoPostBean> arrayBaoliaoPostBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BaoliaoPostBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }

    @Override
    public String toString() {
        // attachment is printed without quotes, and attachmentBean is left out.
        return "BaoliaoPostBean{" +
                "sid='" + sid + '\'' +
                ", content='" + content + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", attachment=" + attachment +
                '}';
    }

    /**
     * Path lists as in the sample; entries can be empty strings, so callers must allow for blank
     * items.
     */
    public static class AttachmentBean implements Serializable {
        /**
         * videoPics : ["","/discovery/civic/:sid/x.jpg?size=:width"]
         * pics : ["/discovery/civic/5kgqa2b6743/x.jpg?size=:width","/discovery/civic/12ta8da9b298/x.jpg?size=:width",""]
         * videos : ["/discovery/civic/ngbp1j5dgzm/oriVideo.mp4"]
         */

        public List<String> videoPics;
        public List<String> pics;
        public List<String> videos;

        /**
         * Returns null on any parse failure instead of throwing.
         */
        public static AttachmentBean objectFromData(String str) {
            AttachmentBean bean = null;
            try {
                bean = new Gson().fromJson(str, AttachmentBean.class);
            } catch (Exception ex) {

            }
            return bean;
        }

        public static AttachmentBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AttachmentBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<AttachmentBean> arrayAttachmentBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<AttachmentBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<AttachmentBean> arrayAttachmentBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<AttachmentBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();
        }
    }
}
