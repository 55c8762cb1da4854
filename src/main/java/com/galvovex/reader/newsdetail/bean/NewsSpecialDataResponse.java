package com.galvovex.reader.newsdetail.bean;

import com.google.gson.Gson;

/**
 * A special (a topic made of sub columns); ColumnEntity is one of its columns, as the
 * "specialJson" value of a list item.
 */
public class NewsSpecialDataResponse {

    public static class ColumnEntity {
        public int columnID;
        public String columnName;
        public String columnStyle;
        public boolean hasMore;

        /** The column of a "specialJson" value; null when it does not parse. */
        public static ColumnEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, ColumnEntity.class);
            } catch (Exception e) {
                return null;
            }
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
