/*
 * Gson-mapped points result with a success flag, a message and a score. Its static helpers parse
 * either one object or a list, from the whole JSON string or from the value stored under a given
 * key. The keyed helpers first read the outer object with org.json, then give the nested text to
 * Gson.
 */
package com.galvovex.reader.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分 Json 返回实体
 */
public class JiFenResponse implements Serializable {

    private boolean success;
    private String msg;
    private int score;

    /**
     * Any exception, malformed JSON included, is swallowed, and the method returns null.
     */
    public static JiFenResponse objectFromData(String str) {

        JiFenResponse jiFenResponse = null;
        try {
            Gson gson = new Gson();
            jiFenResponse = gson.fromJson(str, JiFenResponse.class);
        } catch (Exception e) {
            // 解析失败时返回 null
        }
        return jiFenResponse;
    }

    /**
     * Returns null when str is not a JSON object or has no entry for key, and prints the
     * JSONException. Gson's own parse errors are not caught here and propagate to the caller.
     */
    public static JiFenResponse objectFromData(String str, String key) {

        JiFenResponse jiFenResponse = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            Gson gson = new Gson();
            // getString turns a nested object into its JSON text, so a keyed object value can be
            // parsed this way.
            jiFenResponse = gson.fromJson(jsonObject.getString(key), JiFenResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jiFenResponse;
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // JiFenResponse items instead of maps.
        Type listType = new TypeToken<ArrayList<JiFenResponse>>() {
        }.getType();

        // There is no error handling here, so malformed input throws straight out of Gson.
        return new Gson().fromJson(str, listType);
    }

    public static List<JiFenResponse> arrayJiFenResponseFromData(String str, String key) {

        // Starts as an empty list, so a failed outer parse or key lookup returns an empty list
        // rather than null.
        List<JiFenResponse> jiFenResponseList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<JiFenResponse>>() {
            }.getType();
            Gson gson = new Gson();
            jiFenResponseList = gson.fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jiFenResponseList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
