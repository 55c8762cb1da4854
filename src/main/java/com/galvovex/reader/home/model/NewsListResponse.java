/*
 * Maps a news list response with a notFind flag, an abstract block and a main list, both left as
 * untyped Object lists, with Gson parsers for one object or a list, from the whole string or from
 * a named field. The single-argument object parser returns null on any failure; the keyed parsers
 * return null or an empty list on JSONException.
 */
package com.galvovex.reader.home.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResponse implements Serializable {
    public boolean notFind;
    /**
     * abstract is a Java keyword and cannot name a field, so the JSON key abstract is mapped onto
     * adv.
     */
    @SerializedName("abstract")
    public List<Object> adv;
    /**
     * Elements come back as Gson's generic maps, lists, strings and numbers.
     */
    public List<Object> list;

    public static NewsListResponse objectFromData(String str) {
        NewsListResponse bean = null;
        try {
            bean = new Gson().fromJson(str, NewsListResponse.class);
        } catch (Exception ex) {

        }
        // Null means either the input failed to parse or Gson returned nothing for it.
        return bean;
    }

    public static NewsListResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), NewsListResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<NewsListResponse> arrayNewsListResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<NewsListResponse> arrayNewsListResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<NewsListResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }
}
