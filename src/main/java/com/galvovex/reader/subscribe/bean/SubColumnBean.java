package com.galvovex.reader.subscribe.bean;

import java.io.Serializable;

/**
 * A subscription column as the server lists it: id, name, logo, description and whether the user
 * follows it.
 */
public class SubColumnBean implements Serializable {
    private int columnID;
    private String columnName;
    private String imgUrl;
    private String description;
    private boolean isSubscribed;

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIsSubscribed() {
        return isSubscribed;
    }
}
