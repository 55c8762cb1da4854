package com.galvovex.reader.bean;

import java.io.Serializable;

/**
 * A column as the getColumns service lists it (bottom tabs of the home screen).
 */
public class NewColumn implements Serializable {
    public int columnID;
    public String columnName;
    public String description;
    public int hasSubColumn;
    public String linkUrl;
    public String columnStyle;
    public String channelType;
    public int topCount;
    public String imgUrl;
    public String keyword;
    public int isHide;
    public String fullColumn;
    /** For a "关联订阅" column: the subscription it opens, and its kind (1 column list, 2 more, 3 all, 4 detail). */
    public int colSubRelID;
    public int colSubType;
}
