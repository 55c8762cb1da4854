/*
 * Holds a Gson-mapped response with a notFind flag and an untyped list, plus four static parsers.
 * Two parse the whole string as one object or as a list. The other two first parse with org.json,
 * take the named field as a string and hand it to Gson; on JSONException the object form returns
 * null and the list form an empty list.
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

public class AskBarFollowsListResponse implements Serializable {

    private boolean notFind;
    /**
     * Gson fills an Object list with its generic types, such as maps for JSON objects and Double
     * for numbers, not with model classes.
     */
    private ArrayList<Object> list;

    public static AskBarFollowsListResponse objectFromData(String str) {

        return new Gson().fromJson(str, AskBarFollowsListResponse.class);
    }

    public static AskBarFollowsListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString throws JSONException when the key is missing and returns a nested object
            // or array as its JSON text, which Gson then parses.
            return new Gson().fromJson(jsonObject.getString(key), AskBarFollowsListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<AskBarFollowsListResponse> arrayAskBarFollowsListResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type that erasure would drop, since
        // ArrayList<X>.class cannot be written.
        Type listType = new TypeToken<ArrayList<AskBarFollowsListResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<AskBarFollowsListResponse> arrayAskBarFollowsListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AskBarFollowsListResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing key or malformed outer JSON returns an empty list here instead of null.
        return new ArrayList();
    }

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public ArrayList<Object> getList() {
        return list;
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }
}
