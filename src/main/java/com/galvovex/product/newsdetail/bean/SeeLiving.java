/*
 * Holds one live-feed post: who posted it and from where, its text and media links, its counters,
 * attachments and a top discussion group. Instances come either from the no-argument constructor
 * with fields assigned afterwards, or from the full constructor, which also converts the
 * discussion and praise counts from strings to ints.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视界直播 实体
 */
public class SeeLiving implements Serializable {
    /**
     * Fixed stream id that Java serialization checks when reading an instance back; changing it
     * makes objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = -8677637048076560404L;
    public String fileId;
    public String title;

    public String publishtime;

    public String user;
    public String userID;

    public String userIcon;
    public String location;
    public double longitude;
    public double latitude;
    public String content;

    public double distance;
    public int countDiscuss;
    public int countPraise;
    public ArrayList<SeeLivingAttachment> attachments;
    public SeeLivingGroup topDiscuss;
    public String url;//稿件链接
    public String multimediaLink;//content的多媒体链接
    public String imageUrl;//封面图

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int liveType;//直播类型
    public String newFileId;
    public String linkID;
    public String videoUrl;
    public String source;
    public int countClick;
    public int countClickReal;

    /**
     * Returns null for a null or empty fileId, so the boxed Integer can signal absence. Otherwise
     * "42" gives 42, but a non-numeric value or one with spaces, such as " 42", throws
     * NumberFormatException to the caller.
     */
    public Integer getFileIdInt() {
        if (this.fileId == null || "".equals(this.fileId)) {
            return null;
        } else {
            return Integer.parseInt(this.fileId);
        }
    }

    /**
     * Declared explicitly because adding the full constructor would otherwise leave the class with
     * no no-argument constructor.
     */
    public SeeLiving() {

    }

    /**
     * Lists only the core fields; url, media links, liveType, the click counts and the other later
     * fields are left out.
     */
    @Override
    public String toString() {
        return "SeeLiving [fileId=" + fileId + ", title=" + title
                + ", publishtime=" + publishtime + ", user=" + user
                + ", userID=" + userID + ", userIcon=" + userIcon
                + ", location=" + location + ", longitude=" + longitude
                + ", latitude=" + latitude + ", distance=" + distance
                + ", countDiscuss=" + countDiscuss + ", countPraise="
                + countPraise + ", content=" + content + ", attachments="
                + attachments + ", topDiscuss=" + topDiscuss + "]";
    }

    public SeeLiving(String fileId, String title, String publishtime,
                     String user, String userID, String userIcon, String location,
                     double longitude, double latitude, double distance, String countDiscuss,
                     String countPraise, String content, ArrayList<SeeLivingAttachment> attachments,
                     SeeLivingGroup topDiscuss, String url, String multimediaLink, int countClick, int countClickReal) {
        super();
        this.fileId = fileId;
        this.title = title;

        this.publishtime = publishtime;

        this.user = user;
        this.userID = userID;

        this.userIcon = userIcon;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;

        this.distance = distance;
        // Integer.valueOf and unboxing turn "7" into 7. A null or non-numeric count throws
        // NumberFormatException out of the constructor. liveType, newFileId, linkID, videoUrl,
        // source and imageUrl are not set here and keep their defaults.
        this.countDiscuss = Integer.valueOf(countDiscuss);
        this.countPraise = Integer.valueOf(countPraise);
        this.content = content;

        this.attachments = attachments;
        this.topDiscuss = topDiscuss;
        this.url = url;
        this.multimediaLink = multimediaLink;
        this.countClick = countClick;
        this.countClickReal = countClickReal;
    }
}
