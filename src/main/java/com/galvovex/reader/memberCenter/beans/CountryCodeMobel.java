/*
 * Holds one country entry (name, dialing code, index letter and whether it is the current choice)
 * and parses it from JSON with Gson. The keyed overloads first read the value stored under key in
 * an outer JSON object, then parse that text. On a JSONException the single-object form returns
 * null and the list form returns an empty list. getIndex exposes the sort letter so an index bar
 * can group entries.
 */
package com.galvovex.reader.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家码对象
 */

public class CountryCodeMobel implements Indexable, Serializable {
     private String country;
    /**
     * An upper-case letter A–Z or "#", as assigned by the country code chooser. It is also the
     * value getIndex returns.
     */
    private String sortLetters;
    private String code;
    private boolean currentFlag=false;

     public static CountryCodeMobel objectFromData(String str) {

        return new Gson().fromJson(str, CountryCodeMobel.class);
    }

    public boolean isCurrentFlag() {
        return currentFlag;
    }

    public void setCurrentFlag(boolean currentFlag) {
        this.currentFlag = currentFlag;
    }

    public static CountryCodeMobel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // A missing key or invalid outer JSON throws JSONException, which ends in null below.
            // Gson errors in the inner text are not caught and reach the caller.
            return new Gson().fromJson(jsonObject.getString(key), CountryCodeMobel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str) {

        Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
            }.getType();

            Gson gson = new Gson();
            return gson.fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns an empty list, not null, when the outer JSON or the key is missing.
        return new ArrayList();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String getIndex() {
        return sortLetters;
    }


}
