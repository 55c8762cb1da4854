package com.galvovex.reader.bean;

import com.galvovex.product.bean.Column;

/**
 * Turns a column of the home screen's list into the app's Column. The column screens read
 * columnStyle as a numeric style code, so a style name (新闻, 生活, ...) becomes "" (a plain
 * article list) and a numeric style is kept.
 */
public class ColumnConverter {
    public static Column convert(NewColumn newColumn) {
        if (newColumn == null) {
            return null;
        }
        Column column = new Column();
        column.columnId = newColumn.columnID;
        column.columnName = newColumn.columnName;
        column.columnStyle = numericStyle(newColumn.columnStyle);
        column.fullNodeName = newColumn.fullColumn;
        column.description = newColumn.description;
        column.phoneIcon = newColumn.imgUrl;
        column.columnImage = newColumn.imgUrl;
        column.keyword = newColumn.keyword;
        column.linkUrl = newColumn.linkUrl;
        column.topCount = newColumn.topCount;
        column.hasSubColumn = newColumn.hasSubColumn;
        column.isHide = newColumn.isHide;
        column.columnType = newColumn.channelType;
        return column;
    }

    /** Same as convert, under the service screens' name. */
    public static Column toColumn(NewColumn newColumn) {
        return convert(newColumn);
    }

    public static String numericStyle(String style) {
        if (style == null) {
            return "";
        }
        try {
            Integer.parseInt(style.trim());
            return style.trim();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The column of a quick-news row, opened as a plain article list. */
    public static Column fromNoticeColumn(NoticeColumn noticeColumn) {
        Column column = new Column();
        column.columnId = noticeColumn.getColumn().getColumnID();
        column.columnName = noticeColumn.getColumn().getColumnName();
        column.columnStyle = numericStyle(noticeColumn.getColumn().getColumnStyle());
        return column;
    }

    /** A column of a special, opened as a plain article list. */
    public static Column fromColumnEntity(com.galvovex.reader.newsdetail.bean.NewsSpecialDataResponse.ColumnEntity entity) {
        Column column = new Column();
        column.columnId = entity.columnID;
        column.columnName = entity.columnName;
        column.columnStyle = numericStyle(entity.columnStyle);
        return column;
    }
}
