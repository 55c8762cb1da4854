/*
 * Maps search result items from JSON text into plain beans and picks a list image for each item.
 * The four static factories each build a fresh Gson and parse either the whole string or the value
 * stored under one key of a JSON object. When that keyed parse fails, the single-item form returns
 * null and the list form returns an empty list. Apart from getImageUrl4List, every accessor only
 * reads or writes one field. Every field is a primitive or a String, so items can be written with
 * Java serialization.
 */
package com.galvovex.module_search.bean;

import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBeanResponse implements Serializable {

    private int articleType;
    private String attAbstract;
    private int colID;
    private String colName;
    private String contentUrl;
    private int countClick;
    private int countClickInitial;
    private int countClickReal;
    private int countDiscuss;
    private int countPraise;
    private int countShare;
    private int countShareClick;
    private int fileId;
    private int isBigPic;
    private int isRel;
    private String layout;
    private int linkID;
    private String linkUrl;
    private String picBig;
    private String picCount;
    private String picMiddle;
    private String picSmall;
    private int position;
    private String publishtime;
    private String shareUrl;
    private String tag;
    private String title;
    /**
     * Starts as an empty string so getUrl returns "" rather than null when neither the setter nor
     * the parsed JSON supplies a value; Gson keeps this initializer because the class has a
     * no-argument constructor.
     */
    private String url="";
    private long version;
    private String activityOpt;
    private int liveType;
    /**
     * Also defaults to "", so getMultimediaLink only returns null if a null is set or parsed
     * explicitly.
     */
    private String multimediaLink="";
    private int bigPic;
    private String pic0;

    public int getArticleType() {
        return articleType;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public int getColID() {
        return colID;
    }

    public String getColName() {
        return colName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getCountClick() {
        return countClick;
    }

    public int getCountClickInitial() {
        return countClickInitial;
    }

    public int getCountClickReal() {
        return countClickReal;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountShare() {
        return countShare;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public int getFileId() {
        return fileId;
    }


    /**
     * Overwrites the result in the order small, middle, big, so the last picture that
     * StringUtils.isBlank does not reject wins. For example, picSmall "s.jpg" with picMiddle blank
     * and picBig "b.jpg" gives "b.jpg", and picSmall "s.jpg" alone gives "s.jpg".
     */
    public String getImageUrl4List() {

        // Returned as is when none of the three picture fields passes the blank check.
        String imageUrl = "";

        if (!StringUtils.isBlank(picSmall)) {
            imageUrl = picSmall;
        }
        if (!StringUtils.isBlank(picMiddle)) {
            imageUrl = picMiddle;
        }
        if (!StringUtils.isBlank(picBig)) {//有大图用原文大图，没有大图用中图
            imageUrl = picBig;
        }
        return imageUrl;
    }

    public int getIsBigPic() {
        return isBigPic;
    }

    public int getIsRel() {
        return isRel;
    }

    public String getLayout() {
        return layout;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPicBig() {
        return picBig;
    }

    public String getPicCount() {
        return picCount;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public int getPosition() {
        return position;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getVersion() {
        return version;
    }

    public String getActivityOpt() {
        return activityOpt;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getMultimediaLink() {
        return multimediaLink;
    }

    public int getBigPic() {
        return bigPic;
    }

    public String getPic0() {
        return pic0;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public void setColID(int colID) {
        this.colID = colID;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public void setCountClickInitial(int countClickInitial) {
        this.countClickInitial = countClickInitial;
    }

    public void setCountClickReal(int countClickReal) {
        this.countClickReal = countClickReal;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setIsBigPic(int isBigPic) {
        this.isBigPic = isBigPic;
    }

    public void setIsRel(int isRel) {
        this.isRel = isRel;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setActivityOpt(String activityOpt) {
        this.activityOpt = activityOpt;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setMultimediaLink(String multimediaLink) {
        this.multimediaLink = multimediaLink;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public void setPic0(String pic0) {
        this.pic0 = pic0;
    }

    /**
     * Parses the whole string as one item; errors raised by Gson itself are not caught here and
     * reach the caller.
     */
    public static SearchBeanResponse objectFromData(String str) {

        return new Gson().fromJson(str, SearchBeanResponse.class);
    }

    /**
     * Parses only the value stored under key, so {"data":{"title":"x"}} with key "data" yields an
     * item titled x. A missing key, or text that is not a JSON object, throws JSONException, which
     * is logged and becomes a null return. Errors raised by Gson while reading the value are not
     * caught.
     */
    public static SearchBeanResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString returns a nested object as its JSON text, which Gson then parses a second
            // time into the bean.
            return new Gson().fromJson(jsonObject.getString(key), SearchBeanResponse.class);
        } catch (JSONException e) {
            // The failure is only logged; execution falls through to the null return below.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses a top-level JSON array. The anonymous TypeToken subclass carries the full generic
     * type ArrayList<SearchBeanResponse>, so Gson builds beans for the elements rather than
     * generic maps.
     */
    public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str) {

        Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Reads the array under key, so {"list":[{...},{...}]} with key "list" becomes a two-element
     * list. On JSONException the trace is printed and a new mutable ArrayList is returned, so that
     * failure path never yields null.
     */
    public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
