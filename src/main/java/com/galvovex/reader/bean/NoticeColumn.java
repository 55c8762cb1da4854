package com.galvovex.reader.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * A quick-news (notice) row of an article list: its column and its first articles, as the
 * "noticeJson" value of the list item.
 */
public class NoticeColumn {
    private ColumnBean column;
    private List<ListBean> list;

    public static NoticeColumn objectFromData(String str) {
        return new Gson().fromJson(str, NoticeColumn.class);
    }

    public ColumnBean getColumn() {
        return column;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ColumnBean {
        private int columnID;
        private String columnName;
        private String columnStyle;
        private int articleSize;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public int getArticleSize() {
            return articleSize;
        }
    }

    /** One article of the row, with the fields a list item has (turned back into a list item on click). */
    public static class ListBean {
        private String fileID;
        private String linkID;
        private String title;
        private String tag;
        private String articleType;
        private String colID;
        private String contentUrl;
        private String pic1;
        private String publishTime;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }
    }
}
