package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * A reason the reader may give for a report: its text, whether it is ticked, and its type number.
 */
public class ReportListBean implements Serializable {
    private String content;
    private boolean check;
    private int type;

    public ReportListBean(String content, boolean check, int type) {
        this.content = content;
        this.check = check;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }
}
