/*
 * Turns a server reply into a code and a message. fromReply starts from failure (500, with the raw
 * reply as the message) and changes the code only for a bare "true" or for a JSON object that
 * parses; failure builds a 500 result around a given message.
 */
package com.galvovex.product.newsdetail.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A server's answer to an action: a code (200 when it succeeded) and a message.
 */
public class ResultBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** Reads a reply: "true", or JSON with "code" (or "success": true). */
    public static ResultBean fromReply(String reply) {
        ResultBean bean = new ResultBean();
        // Null, blank or unrecognised text (e.g. "ok") keeps this 500 default, with the untrimmed
        // reply as the message.
        bean.code = 500;
        bean.msg = reply;
        if (reply == null) {
            return bean;
        }
        String text = reply.trim();
        if ("true".equals(text)) {
            bean.code = 200;
        } else if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                // "code" wins whenever present, so {"code":404,"success":true} gives 404, and a
                // non-numeric code gives 0. Without "code", {"success":true} gives 200, and a
                // false or missing success gives 500.
                bean.code = json.has("code") ? json.optInt("code") : (json.optBoolean("success") ? 200 : 500);
                // Falls back from "msg" to "message", then to the whole trimmed text.
                bean.msg = json.optString("msg", json.optString("message", text));
            } catch (Exception e) {
                // Malformed JSON ends as 500, and the message stays the untrimmed reply.
                bean.code = 500;
            }
        }
        return bean;
    }

    public static ResultBean failure(String message) {
        ResultBean bean = new ResultBean();
        bean.code = 500;
        bean.msg = message;
        return bean;
    }

    @Override
    public String toString() {
        return "ResultBean{code=" + code + ", msg=" + msg + "}";
    }
}
