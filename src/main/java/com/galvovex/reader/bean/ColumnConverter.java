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
        column.keyword = newColumn.keyword;
        column.linkUrl = newColumn.linkUrl;
        column.topCount = newColumn.topCount;
        column.hasSubColumn = newColumn.hasSubColumn;
        column.isHide = newColumn.isHide;
        column.columnType = newColumn.channelType;
        return column;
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
}
