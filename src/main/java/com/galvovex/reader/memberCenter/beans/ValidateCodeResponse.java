/*
 * Parses a validation-code reply (success flag, code and msg, all public fields) from JSON with
 * Gson, either alone or as a list. Each can optionally be read from the value stored under a key
 * of an outer JSON object. The unkeyed single parser returns null on any exception, while the
 * keyed forms return null or an empty list only on JSONException.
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

public class ValidateCodeResponse implements Serializable {

    /**
     * Stays false when the reply omits the field, the Java default that Gson leaves in place.
     */
    public boolean success;
    public String code;
    public String msg;

    public static ValidateCodeResponse objectFromData(String str) {
        ValidateCodeResponse response = null;
        try {
            response = new Gson().fromJson(str, ValidateCodeResponse.class);
        } catch (Exception e) {
        }
        return response;
    }

    public static ValidateCodeResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ValidateCodeResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
        }.getType();

        // Parse errors propagate from here, unlike the unkeyed single-object form above.
        return new Gson().fromJson(str, listType);
    }

    public static List<ValidateCodeResponse> arrayValidateCodeResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ValidateCodeResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }
}
