/*
 * Holds one item's ids, praise count, titles, publish time, content address and picture addresses
 * in three sizes, exposed only through getters. With no setters and no constructor taking values,
 * the fields stay 0 or null unless they are set by reflection.
 */
package com.galvovex.product.home.bean;

/**
 * A video or special of a home list module, as the module's data list gives it.
 */
public class VideoBean {
    private int fileId;
    private int linkID;
    private int colID;
    private int countPraise;
    private String title;
    private String textTitle;
    /**
     * The publish time is kept as the text the data gives and is not parsed into a date.
     */
    private String publishtime;
    private String contentUrl;
    private String picBig;
    private String picMiddle;
    private String picSmall;

    public int getFileId() {
        return fileId;
    }

    public int getLinkID() {
        return linkID;
    }

    public int getColID() {
        return colID;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public String getTitle() {
        return title;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getPicBig() {
        return picBig;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public String getPicSmall() {
        return picSmall;
    }
}
