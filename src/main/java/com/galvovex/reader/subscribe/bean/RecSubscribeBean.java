package com.galvovex.reader.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended subscription columns (getRecSubCols).
 */
public class RecSubscribeBean implements Serializable {
    private boolean success;
    private String msg;
    private List<RecSubColsBean> recSubCols;

    /** The reply as a bean, or null when it is not valid JSON. */
    public static RecSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, RecSubscribeBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    public static class RecSubColsBean extends SubColumnBean {
    }
}
