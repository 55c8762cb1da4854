/*
 * Turns JSON text into a tree of column records with Gson. A response holds one ColumnBean and a
 * list of ColumnsBean, and each ColumnsBean can hold its own list of ColumnBean. Each class offers
 * the same four static parsers. Two of them read the whole text as an object or an array. The
 * other two first open the text with org.json, take the string value under a given key and pass
 * that to Gson. If that first step throws a JSONException, the keyed object parsers return null
 * and the keyed array parsers return an empty list; Gson's own parse errors are not caught and
 * reach the caller.
 */
package com.galvovex.reader.welcome.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization of this object walks the whole tree, which works because ColumnBean and
 * ColumnsBean also implement Serializable.
 */
public class ColumnClassifyResponse implements Serializable {

    /**
     * Gson fills this from a JSON key named column; it stays null when the text has no such key.
     */
    private ColumnBean column;
    /**
     * Gson fills this from a JSON array under the key columns; it is null, not an empty list, when
     * the key is absent.
     */
    private List<ColumnsBean> columns;

    /**
     * Each call builds a new Gson instance. A null or empty str gives null, and text that does not
     * match this class throws Gson's unchecked parse exception.
     */
    public static ColumnClassifyResponse objectFromData(String str) {

        return new Gson().fromJson(str, ColumnClassifyResponse.class);
    }

    /**
     * Parsing takes two steps. For text like {"data":"..."} with key data, org.json reads the
     * value under data as a string and Gson parses that string. A missing key, or outer text that
     * is not a JSON object, ends in the catch block and returns null.
     */
    public static ColumnClassifyResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ColumnClassifyResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ColumnClassifyResponse> arrayColumnClassifyResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ColumnClassifyResponse elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<ColumnClassifyResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Works like the keyed object parser, but for an array value under cl. On a JSONException the
     * caller gets a new empty ArrayList and can iterate it without a null check; a Gson parse
     * error still throws.
     */
    public static List<ColumnClassifyResponse> arrayColumnClassifyResponseFromData(String str, String cl) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ColumnClassifyResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(cl), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();


    }

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns) {
        this.columns = columns;
    }

    /**
     * Holds one column's values. Gson matches fields to JSON keys by name whatever their access
     * modifier, so the three public fields are filled the same way as the private ones.
     */
    public static class ColumnBean implements Serializable {
        //栏目生命周期媒体资讯url
        public String colLifeBg;
        //栏目生命周期自媒体子资讯id
        public int colSubRelID;
        //栏目生命周期子资讯分类类型
        public int colSubType;

        /**
         * The sub counts are kept as Strings, so a caller that needs arithmetic must parse them
         * and handle a null or non-numeric value itself.
         */
        private String colInitSubCount;
        private String colSubCount;
        private String imgBigUrl;
        /**
         * Primitive int fields stay 0 when the JSON omits them, so a value of 0 cannot be told
         * apart from a missing key.
         */
        private int columnID;
        private String columnName;
        private String description;
        private int hasSubColumn;
        private String columnStyle;
        private String linkUrl;
        private String channelType;
        private int topCount;
        private String imgUrl;
        private int isHide;
        private String keyword;
        private String fullColumn;
        private String version;

        /**
         * Follows the same pattern as the outer class's parser and produces a single ColumnBean.
         */
        public static ColumnBean objectFromData(String str) {

            return new Gson().fromJson(str, ColumnBean.class);
        }

        /**
         * Returns null when the key is missing or when org.json cannot parse the outer text.
         */
        public static ColumnBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ColumnBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The TypeToken keeps the ArrayList<ColumnBean> element type for Gson.
         */
        public static List<ColumnBean> arrayColumnBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ColumnBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list instead of null when a JSONException occurs.
         */
        public static List<ColumnBean> arrayColumnBeanFromData(String str, String cl) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ColumnBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(cl), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();


        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Has the same fields as ColumnBean plus a columns list, which adds a level to the tree. Its
     * entries are ColumnBeans, which hold no further list, so the tree is at most three levels
     * deep counting the response.
     */
    public static class ColumnsBean implements Serializable {
        //栏目生命周期媒体资讯url
        public String colLifeBg;
        //栏目生命周期自媒体资讯
        public int colSubRelID;
        //栏目生命周期子资讯分类类型
        public int colSubType;

        private String colInitSubCount;
        private String colSubCount;
        private String imgBigUrl;
        private int columnID;
        private String columnName;
        private String description;
        private int hasSubColumn;
        private String columnStyle;
        private String linkUrl;
        private String channelType;
        private int topCount;
        private String imgUrl;
        private int isHide;
        private String keyword;
        private String fullColumn;
        private String version;
        /**
         * Gson fills this from the key columns inside this entry; it is null when that key is
         * absent, so check it before iterating.
         */
        private List<ColumnBean> columns;

        /**
         * Parses one ColumnsBean, including its nested columns list, in a single Gson pass.
         */
        public static ColumnsBean objectFromData(String str) {

            return new Gson().fromJson(str, ColumnsBean.class);
        }

        /**
         * Returns null when the key is missing or when the outer text is not a JSON object.
         */
        public static ColumnsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ColumnsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The TypeToken keeps the ColumnsBean element type so Gson builds typed elements.
         */
        public static List<ColumnsBean> arrayColumnsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ColumnsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list on a JSONException; Gson parse errors still propagate.
         */
        public static List<ColumnsBean> arrayColumnsBeanFromData(String str, String cl) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ColumnsBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(cl), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();


        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Returns the stored list itself, so changes the caller makes show up in this bean.
         */
        public List<ColumnBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnBean> columns) {
            this.columns = columns;
        }
    }
}
