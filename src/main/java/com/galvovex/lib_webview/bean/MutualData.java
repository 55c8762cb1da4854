package com.galvovex.lib_webview.bean;

/**
 * Data the app hands back to a page that asks for it: JSON text, empty by default.
 */
public class MutualData {
    private String data = "";

    public String getData() {
        return data;
    }
}
