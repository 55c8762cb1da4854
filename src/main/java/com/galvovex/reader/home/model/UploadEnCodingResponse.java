/*
 * Maps a response carrying one info string; its parser returns null on any parse failure.
 */
package com.galvovex.reader.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class UploadEnCodingResponse implements Serializable{
    public String info;

    public static UploadEnCodingResponse objectFromData(String str) {
        UploadEnCodingResponse bean = null;
        try {
            bean = new Gson().fromJson(str, UploadEnCodingResponse.class);
        } catch (Exception ex) {

        }
        return bean;
    }
}
