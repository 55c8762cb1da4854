package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * An article's author as the author page shows it: id, name, duty, description (comment),
 * picture (icon), and whether the reader follows the author.
 */
public class FocusData implements Serializable {
    private int id;
    private String name;
    private String duty;
    private String comment;
    private String icon;
    private boolean subAuthor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSubAuthor() {
        return subAuthor;
    }

    public void setSubAuthor(boolean subAuthor) {
        this.subAuthor = subAuthor;
    }
}
