package com.galvovex.product.bean;

import java.io.Serializable;

/**
 * A column of the app as the column service lists it. columnStyle is the service's style code;
 * getColumnStyleIndex gives it as a number (0 when it is not numeric).
 */
public class Column implements Serializable {
    public int columnId;
    public String columnName = "";
    public String columnStyle = "";
    public String columnType = "";
    public String fullNodeName = "";
    public String description = "";
    public String phoneIcon = "";
    public String padIcon = "";
    public String columnImage = "";
    public String keyword = "";
    /** Background of the column's sub-column grid (a colour or a picture address). */
    public String colLifeBg = "";
    public String linkUrl = "";
    public int topCount;
    public int rssCount;
    public int artCount;
    public int hasSubColumn;
    public int isHide;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public void setColumnStyle(int columnStyle) {
        this.columnStyle = String.valueOf(columnStyle);
    }

    public int getColumnStyleIndex() {
        try {
            return Integer.parseInt(columnStyle.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getColumnType() {
        return columnType;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    public String getDescription() {
        return description;
    }

    public void setPhoneIcon(String phoneIcon) {
        this.phoneIcon = phoneIcon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    public String getPadIcon() {
        return padIcon;
    }

    public String getColumnImage() {
        return columnImage;
    }

    public int getTopCount() {
        return topCount;
    }

    public int getRssCount() {
        return rssCount;
    }

    public int getArtCount() {
        return artCount;
    }

    /** Columns are the same column when their ids are (the service page keeps chosen columns across loads). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Column && ((Column) o).columnId == columnId;
    }

    @Override
    public int hashCode() {
        return columnId;
    }

    @Override
    public String toString() {
        return "Column{" + columnId + ", " + columnName + ", " + columnStyle + "}";
    }
}
