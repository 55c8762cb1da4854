package com.galvovex.lib_webview.bean;

/**
 * A command a page sends through the h5JsBridge object: its name and its parameters as JSON text.
 */
public class JsCommand {
    private String command;
    private String params;

    public String getCommand() {
        return command;
    }

    public String getParams() {
        return params;
    }
}
