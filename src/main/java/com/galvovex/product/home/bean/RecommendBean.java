/*
 * Holds one list item as private fields, each with a getter and setter that store and return the
 * value unchanged, with no validation or conversion. Counters and flags are ints that read 0 until
 * set, text and list fields read null, version is a long and isTop is the only boolean. isTop has
 * two accessor pairs that read and write the same field. Because the class is Serializable, every
 * field, list contents included, goes into its serialized form.
 */
package com.galvovex.product.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape; adding, removing
 * or retyping a field changes it, and bytes written before the change then fail to read back.
 */
public class RecommendBean implements Serializable{
    private int arthorID;
    private String arthorName;
    private int articleType;
    private String attAbstract;
    /**
     * bigPic and isBigPic are two separate ints; setting one never changes the other.
     */
    private int bigPic;
    private int colID;
    private String colIcon;
    private String colName;
    private int collectcount;
    /**
     * The four click counters are independent: getCountClick returns only what setCountClick
     * stored, so countClickFake 5 and countClickReal 10 still leave countClick at 0 if it was
     * never set.
     */
    private int countClick;
    private int countClickFake;
    private int countClickInitial;
    private int countClickReal;
    private int countDiscuss;
    private int countPraise;
    private int countShare;
    private int countShareClick;
    /**
     * Stored as a String, unlike the int counters around it, so any numeric use needs parsing
     * first.
     */
    private String iorder;
    private int isRel;
    private String leadTitle;
    private String multimediaLink;
    private int newstype;
    /**
     * The element type is left open, so readers must cast each element, and code holding the
     * List<?> can add only null.
     */
    private List<?> pic;
    /**
     * pic0, pic1 and pic2 are three fixed slots kept apart from pic, pic_list and
     * picBig/picMiddle/picSmall; none is filled from another.
     */
    private String pic0;
    private String pic1;
    private String pic2;
    private String picBig;
    private String picMiddle;
    private String picSmall;
    /**
     * pic_list and pic_list_title are separate lists with no length check between them; three
     * pictures with two titles are kept as given.
     */
    private List<String> pic_list;
    private List<String> pic_list_title;
    private String picauthor;
    private String picurl;
    private String publishtime;
    private String rss;
    private int rssID;
    private int rssType;
    private int shareClosed;
    private String shareUrl;
    private String source;
    private String sourceUrl;
    private String subTitle;
    private String tag;
    private String textAbstract;
    private String textTitle;
    private String title;
    private int titleDisplay;
    private String trade;
    /**
     * tradeID is text, while the other id fields such as colID and linkID are ints.
     */
    private String tradeID;
    private String url;
    private String videoUrl;
    private String videoauthor;
    private String linkName;
    private int linkID;
    private String keylist;
    private int picType;



    /**
     * A long, so values beyond the int range are kept; it is the only long field.
     */
    private long version;
    private String contentUrl;
    private String ext_sharepic;
    private String picauthorid;

    private String videoauthorid;

    private int fileId;
    private String mark;
    private int isBigPic;
    /**
     * The other is-prefixed fields (isRel, isBigPic, isrecommend, isExclusive) are ints and read 0
     * when unset, not false.
     */
    private boolean isTop;
    private int isrecommend;

    private String urlPad;

    private int pubTimeDisplay;

    private String sectionids;

    private int listType;

    private int isExclusive;

    private String edittername;//新闻编辑者姓名

    /**
     * Kept as a String, so a value like "12" must be parsed before arithmetic.
     */
    private String picCount;//图集稿件包含的图片总数

    private int picFullScreen;

    /**
     * Unset reads 0, which cannot be told apart from a real position 0.
     */
    private int position;


    public String getUrlPad() {
        return urlPad;
    }


    public void setUrlPad(String urlPad) {
        this.urlPad = urlPad;
    }



    public int getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    public int getBigPic() {
        return bigPic;
    }



    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }



    public long getVersion() {
        return version;
    }



    /**
     * Takes the full long range; a value such as 3000000000 is kept whole, which an int field
     * could not hold.
     */
    public void setVersion(long version) {
        this.version = version;
    }



    public String getContentUrl() {
        return contentUrl;
    }



    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }


    public String getExt_sharepic() {
        return ext_sharepic;
    }



    public void setExt_sharepic(String ext_sharepic) {
        this.ext_sharepic = ext_sharepic;
    }



    public String getPicauthorid() {
        return picauthorid;
    }



    public void setPicauthorid(String picauthorid) {
        this.picauthorid = picauthorid;
    }



    public String getVideoauthorid() {
        return videoauthorid;
    }



    public void setVideoauthorid(String videoauthorid) {
        this.videoauthorid = videoauthorid;
    }



    /**
     * isTop() and isIsTop() return the same field.
     */
    public boolean isTop() {
        return isTop;
    }


    public boolean isIsTop() {
        return isTop;
    }

    /**
     * setIsTop and setTop both write isTop, so the last call wins: setTop(true) then
     * setIsTop(false) leaves false.
     */
    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }



    public int getIsrecommend() {
        return isrecommend;
    }



    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }



    public int getFileId() {
        return fileId;
    }



    public void setFileId(int fileId) {
        this.fileId = fileId;
    }



    public String getMark() {
        return mark;
    }



    public void setMark(String mark) {
        this.mark = mark;
    }



    public int getArthorID() {
        return arthorID;
    }



    public void setArthorID(int arthorID) {
        this.arthorID = arthorID;
    }



    public String getArthorName() {
        return arthorName;
    }



    public void setArthorName(String arthorName) {
        this.arthorName = arthorName;
    }



    public int getArticleType() {
        return articleType;
    }



    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }



    public String getAttAbstract() {
        return attAbstract;
    }



    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }



    public int getColID() {
        return colID;
    }



    public void setColID(int colID) {
        this.colID = colID;
    }



    public String getColIcon() {
        return colIcon;
    }



    public void setColIcon(String colIcon) {
        this.colIcon = colIcon;
    }



    public String getColName() {
        return colName;
    }



    public void setColName(String colName) {
        this.colName = colName;
    }



    public int getCollectcount() {
        return collectcount;
    }



    public void setCollectcount(int collectcount) {
        this.collectcount = collectcount;
    }



    public int getCountClick() {
        return countClick;
    }



    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }



    public int getCountClickFake() {
        return countClickFake;
    }



    public void setCountClickFake(int countClickFake) {
        this.countClickFake = countClickFake;
    }



    public int getCountClickInitial() {
        return countClickInitial;
    }



    public void setCountClickInitial(int countClickInitial) {
        this.countClickInitial = countClickInitial;
    }



    public int getCountClickReal() {
        return countClickReal;
    }



    public void setCountClickReal(int countClickReal) {
        this.countClickReal = countClickReal;
    }



    public int getCountDiscuss() {
        return countDiscuss;
    }



    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }



    public int getCountPraise() {
        return countPraise;
    }



    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }



    public int getCountShare() {
        return countShare;
    }



    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }



    public int getCountShareClick() {
        return countShareClick;
    }



    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }



    public String getIorder() {
        return iorder;
    }



    public void setIorder(String iorder) {
        this.iorder = iorder;
    }



    public int getIsRel() {
        return isRel;
    }



    public void setIsRel(int isRel) {
        this.isRel = isRel;
    }



    public String getKeylist() {
        return keylist;
    }



    public void setKeylist(String keylist) {
        this.keylist = keylist;
    }



    public String getLeadTitle() {
        return leadTitle;
    }



    public void setLeadTitle(String leadTitle) {
        this.leadTitle = leadTitle;
    }



    public int getLinkID() {
        return linkID;
    }



    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }



    public String getLinkName() {
        return linkName;
    }



    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }



    public String getMultimediaLink() {
        return multimediaLink;
    }



    public void setMultimediaLink(String multimediaLink) {
        this.multimediaLink = multimediaLink;
    }



    public int getNewstype() {
        return newstype;
    }



    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }



    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<?> getPic() {
        return pic;
    }



    public void setPic(List<?> pic) {
        this.pic = pic;
    }



    public String getPic0() {
        return pic0;
    }



    public void setPic0(String pic0) {
        this.pic0 = pic0;
    }



    public String getPic1() {
        return pic1;
    }



    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }



    public String getPic2() {
        return pic2;
    }



    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }



    public String getPicBig() {
        return picBig;
    }



    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }



    public String getPicMiddle() {
        return picMiddle;
    }



    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }



    public String getPicSmall() {
        return picSmall;
    }



    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }



    /**
     * When the bean is serialized, the stored list and its elements are written with it, so they
     * must be serializable too.
     */
    public List<String> getPic_list() {
        return pic_list;
    }



    /**
     * Stores the caller's list reference without copying; later edits the caller makes to that
     * list appear in this bean.
     */
    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }



    public List<String> getPic_list_title() {
        return pic_list_title;
    }



    public void setPic_list_title(List<String> pic_list_title) {
        this.pic_list_title = pic_list_title;
    }



    public String getPicauthor() {
        return picauthor;
    }



    public void setPicauthor(String picauthor) {
        this.picauthor = picauthor;
    }


    public String getPicurl() {
        return picurl;
    }



    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }



    /**
     * publishtime is kept as text, so ordering or date arithmetic needs parsing first.
     */
    public String getPublishtime() {
        return publishtime;
    }



    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }



    public String getRss() {
        return rss;
    }



    public void setRss(String rss) {
        this.rss = rss;
    }



    /**
     * rss, rssID and rssType are three independent fields; setting one fills neither of the
     * others.
     */
    public int getRssID() {
        return rssID;
    }



    public void setRssID(int rssID) {
        this.rssID = rssID;
    }



    public int getRssType() {
        return rssType;
    }



    public void setRssType(int rssType) {
        this.rssType = rssType;
    }



    public String getSectionids() {
        return sectionids;
    }



    public void setSectionids(String sectionids) {
        this.sectionids = sectionids;
    }



    public int getShareClosed() {
        return shareClosed;
    }



    public void setShareClosed(int shareClosed) {
        this.shareClosed = shareClosed;
    }



    /**
     * shareUrl, url, contentUrl and the other link fields are plain strings; nothing here parses
     * or checks them.
     */
    public String getShareUrl() {
        return shareUrl;
    }



    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }



    public String getSource() {
        return source;
    }



    public void setSource(String source) {
        this.source = source;
    }



    public String getSourceUrl() {
        return sourceUrl;
    }



    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }



    public String getSubTitle() {
        return subTitle;
    }



    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }



    public String getTag() {
        return tag;
    }



    public void setTag(String tag) {
        this.tag = tag;
    }



    /**
     * textAbstract and attAbstract are separate; getTextAbstract never falls back to attAbstract
     * when null.
     */
    public String getTextAbstract() {
        return textAbstract;
    }



    public void setTextAbstract(String textAbstract) {
        this.textAbstract = textAbstract;
    }



    public String getTextTitle() {
        return textTitle;
    }



    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }



    /**
     * title, textTitle, leadTitle and subTitle are four independent fields; none falls back to
     * another when null.
     */
    public String getTitle() {
        return title;
    }



    public void setTitle(String title) {
        this.title = title;
    }



    public int getTitleDisplay() {
        return titleDisplay;
    }



    public void setTitleDisplay(int titleDisplay) {
        // Any int is accepted; neither this setter nor the other int setters check against a set
        // of allowed values.
        this.titleDisplay = titleDisplay;
    }



    public String getTrade() {
        return trade;
    }



    public void setTrade(String trade) {
        this.trade = trade;
    }



    public String getTradeID() {
        return tradeID;
    }



    public void setTradeID(String tradeID) {
        this.tradeID = tradeID;
    }



    public String getUrl() {
        return url;
    }



    public void setUrl(String url) {
        this.url = url;
    }



    public String getVideoUrl() {
        return videoUrl;
    }



    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }



    public String getVideoauthor() {
        return videoauthor;
    }



    public void setVideoauthor(String videoauthor) {
        this.videoauthor = videoauthor;
    }

    /**
     * extGroupID is declared further down the class, which Java allows for fields used inside
     * methods; it reads 0 until set.
     */
    public int getExtGroupID() {
        return extGroupID;
    }



    public void setExtGroupID(int extGroupID) {
        this.extGroupID = extGroupID;
    }



    public int getIsBigPic() {
        return isBigPic;
    }



    public void setIsBigPic(int isBigPic) {
        this.isBigPic = isBigPic;
    }





    public int getPubTimeDisplay() {
        return pubTimeDisplay;
    }



    public void setPubTimeDisplay(int pubTimeDisplay) {
        this.pubTimeDisplay = pubTimeDisplay;
    }


    public int getListType() {
        return listType;
    }



    public void setListType(int listType) {
        this.listType = listType;
    }


    private int extGroupID;

    public String getEdittername() {
        return edittername;
    }

    public void setEdittername(String edittername) {
        this.edittername = edittername;
    }

    /**
     * Returns null until set, not "0".
     */
    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public int getPicFullScreen() {
        return picFullScreen;
    }

    public void setPicFullScreen(int picFullScreen) {
        this.picFullScreen = picFullScreen;
    }

    /**
     * Plain accessor; nothing here keeps position in step with where the bean sits in any list.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPicType() {
        return picType;
    }
    /**
     * Accepts any int; no range is checked.
     */
    public void setPicType(int picType) {
        this.picType = picType;
    }
}
