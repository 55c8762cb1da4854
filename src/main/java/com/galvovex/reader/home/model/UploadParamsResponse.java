/*
 * Maps upload settings: key fields, endpoint, bucket, web and picture roots, an upload path, a
 * site id, an upload directory and a transcode path. Gson parsers return one object or a list,
 * from the whole string or from a named field. Keys absent from the JSON leave strings null and
 * siteID 0; the single-argument object parser returns null on any failure, and the keyed parsers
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

public class UploadParamsResponse implements Serializable{

    /**
     * endpoint : http://oss-cn-beijing.aliyuncs.com
     * uploadFile : /lianyun/appWcUploadFile
     * siteID : 130
     * uploadDir : base/
     * code : /lianyun/transcode/createJob.do
     */

    public String appKey;
    public String accessKeySecret;
    public String name;
    public String endpoint;
    public String bucket;
    public String accessKeyId;
    public String webUrl;
    public String webRoot;
    public String picRoot;
    public String uploadFile;
    /**
     * Read as an int, so the sample value 130 maps directly, and a missing key leaves 0.
     */
    public int siteID;
    /**
     * The sample value base/ already ends with a slash.
     */
    public String uploadDir;
    public String code;

    public static UploadParamsResponse objectFromData(String str) {
        UploadParamsResponse bean = null;
        try {
            bean = new Gson().fromJson(str, UploadParamsResponse.class);
        } catch (Exception ex) {

        }
        // Any exception, including a Gson syntax error, ends here as null.
        return bean;
    }

    public static UploadParamsResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UploadParamsResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<UploadParamsResponse> arrayUploadParamsResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UploadParamsResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Missing key or malformed outer JSON gives an empty list rather than null.
        return new ArrayList();
    }
}
