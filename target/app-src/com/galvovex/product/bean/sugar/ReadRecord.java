package com.galvovex.product.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Persisted through SugarRecord. Serializable, so a record can be passed as a Bundle or Intent
 * extra.
 */
public class ReadRecord extends SugarRecord implements Serializable {
    /**新闻条目数据类型*/
    public static final int DATA_TYPE_NEWS = 100;
    /**
     * Allowed articletype values. They are not contiguous: 7, 9, 10 and 11 are unassigned, and
     * ACTIVITY (13) is declared before VOTE (12).
     */
    public static final int ARTICLE_TYPE_NEWS = 0; //新闻
    public static final int ARTICLE_TYPE_IMAGE = 1;//图集
    public static final int ARTICLE_TYPE_VIDEO = 2;//视频
    public static final int ARTICLE_TYPE_SPECIAL = 3;//专题
    public static final int ARTICLE_TYPE_LINK = 4;//外链文章
    public static final int ARTICLE_TYPE_SHORT_VIDEO = 5;//小视频
    public static final int ARTICLE_TYPE_LIVE = 6;//直播
    public static final int ARTICLE_TYPE_AD = 8;//广告
    public static final int ARTICLE_TYPE_ACTIVITY = 13;//活动报名
    public static final int ARTICLE_TYPE_VOTE = 12;//调查投票

    private String title;           //新闻标题
    private String publishtime;     //发布时间
    /**
     * Milliseconds since the epoch, as returned by System.currentTimeMillis() in the full
     * constructor.
     */
    private long readtime;          //阅读时间
    private String imageurl;        //新闻标题图片的链接地址
    private int fileid;             //稿件的唯一ID
    private int datatype;           //稿件类型，例如新闻、问政
    private int articletype;         //文章稿件类型，包括：0新闻1图集2视频3专题4外链文章
    private String source;          //文件来源
    private String json;            //存放自定义的json数据

    /**
     * An int flag rather than a boolean, 0 by default. It is read through isPdf() and written
     * through setPdf().
     */
    private int isPdf = 0;

    private int userId;

    public int getArticletype() {
        return articletype;
    }

    public int getDatatype() {
        return datatype;
    }

    public int getFileid() {
        return fileid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getJson() {
        return json;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public long getReadtime() {
        return readtime;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public int isPdf() {
        return isPdf;
    }

    public void setArticletype(int articletype) {
        this.articletype = articletype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPdf(int pdf) {
        isPdf = pdf;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setReadtime(long readtime) {
        this.readtime = readtime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * userId and isPdf are not included in this output.
     */
    @Override
    public String toString() {
        return "ReadRecord{" +
                "title='" + title + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", readtime=" + readtime +
                ", imageurl='" + imageurl + '\'' +
                ", fileid=" + fileid +
                ", datatype=" + datatype +
                ", articletype=" + articletype +
                ", source='" + source + '\'' +
                ", json='" + json + '\'' +
                '}';
    }

    /**
     * Stamps readtime with the current time. userId and isPdf keep their defaults of 0.
     */
    public ReadRecord(String title, String publishtime, String imageurl, int fileid, int datatype, int articletype, String source, String json) {
        this.title = title;
        this.publishtime = publishtime;
        this.imageurl = imageurl;
        this.fileid = fileid;
        this.datatype = datatype;
        this.articletype = articletype;
        this.source = source;
        this.json = json;
        this.readtime = System.currentTimeMillis();
    }

    /**
     * Sugar ORM creates instances through this empty constructor when it loads rows, so it has to
     * stay.
     */
    public ReadRecord() {
    }

}
