package com.galvovex.lib_framework.bean;

/**
 * Event payload that carries only a column id.
 */
public class BaseEventBean {
    private int columnID;

    public BaseEventBean(int columnID) {
        this.columnID = columnID;
    }


    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }
}
