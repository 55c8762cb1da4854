/*
 * Gson mapping of an image-info response with four entries: file size, format, height and width.
 * Each entry wraps a single string value. Its static helpers parse one bean or a list, either from
 * the whole JSON string or from the text stored under a key. The keyed variants read the outer
 * object with org.json first and return null or an empty list when that step fails.
 */
package com.galvovex.reader.common.OssImageInfoCommon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OSS 获取图片信息实体类
 */
public class OssImageInfoBean implements Serializable {

    /**
     * The capitalised field names match the JSON keys exactly under Gson's default field naming,
     * so renaming a field breaks the mapping.
     */
    private ImageAttribute FileSize;
    private ImageAttribute Format;
    private ImageAttribute ImageHeight;
    private ImageAttribute ImageWidth;

    public static OssImageInfoBean objectFromData(String str) {

        // Unlike the keyed variant, malformed JSON throws out of Gson here instead of giving null.
        return new Gson().fromJson(str,  OssImageInfoBean.class);
    }

    public static OssImageInfoBean objectFromData(String str, String key) {

        // Stays null if str is not a JSON object or lacks key; the JSONException is only printed.
        OssImageInfoBean ossImageInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            Gson gson = new Gson();
            ossImageInfoBean = gson.fromJson(jsonObject.getString(key), OssImageInfoBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ossImageInfoBean;
    }

    public static List<OssImageInfoBean> arrayOssImageInfoBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<OssImageInfoBean>>() {
        }.getType();

        // There is no catch, so bad input throws from Gson.
        return new Gson().fromJson(str, listType);
    }

    public static List<OssImageInfoBean> arrayOssImageInfoBeanFromData(String str, String key) {

        // Returned as an empty list when the outer parse or key lookup fails.
        List<OssImageInfoBean> ossImageInfoBeanList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<OssImageInfoBean>>() {
            }.getType();
            Gson gson = new Gson();
            ossImageInfoBeanList = gson.fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ossImageInfoBeanList;
    }

    public ImageAttribute getFileSize() {
        return FileSize;
    }

    public void setFileSize(ImageAttribute FileSize) {
        this.FileSize = FileSize;
    }

    public ImageAttribute getFormat() {
        return Format;
    }

    public void setFormat(ImageAttribute Format) {
        this.Format = Format;
    }

    public ImageAttribute getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(ImageAttribute ImageHeight) {
        this.ImageHeight = ImageHeight;
    }

    public ImageAttribute getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(ImageAttribute ImageWidth) {
        this.ImageWidth = ImageWidth;
    }

    /**
     * Every attribute is held as text, even sizes and dimensions; a width comes back as the string
     * "800", not an int.
     */
    public static class ImageAttribute {
        /**
         * There is no setter; only Gson's reflective field filling gives this a value.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
