/*
 * Maps an upload result with a success flag and a message, with Gson parsers for one object or a
 * list, from the whole string or from a named field. The single-argument object parser returns
 * null on any failure; the keyed object parser returns null on JSONException, and the keyed list
 * parser returns an empty list.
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

public class BaoliaoResponse implements Serializable {

    /**
     * success : true
     * msg : 上传成功
     */

    public boolean success;
    public String msg;

    /**
     * Absent keys leave success false and msg null, so a parsed {} reads as a failure.
     */
    public static BaoliaoResponse objectFromData(String str) {
        BaoliaoResponse bean = null;
        try {
            bean = new Gson().fromJson(str, BaoliaoResponse.class);
        } catch (Exception ex) {

        }
        return bean;
    }

    /**
     * Only JSONException is caught; a Gson error on the field's text propagates.
     */
    public static BaoliaoResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), BaoliaoResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<BaoliaoResponse> arrayBaoliaoResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<BaoliaoResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<BaoliaoResponse> arrayBaoliaoResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BaoliaoResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }
}
