/*
 * Models one detail record parsed from JSON with Gson, together with the nested image,
 * related-item, widget and emoji records it carries. Every type except Related has static parse
 * helpers. The one-argument helpers pass the whole string to Gson. The keyed helpers first parse
 * the string with org.json, take the value under key as text with getString, and pass that text to
 * Gson. Gson fills the private fields by reflection, matching JSON keys to field names exactly, so
 * the getters and setters play no part in parsing. No state is shared between calls, and each
 * helper builds a new Gson instance.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, so an instance can be written with Java serialization; that also
 * requires every object it reaches through its fields to be serializable.
 */
public class DetailResponse implements Serializable {

    /**
     * The int and long fields default to 0 when their key is absent from the JSON, while the
     * String, List and Object fields stay null.
     */
    private int advClosed;
    private int articleType;
    private String attAbstract;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives here: an object becomes a map,
     * an array a list, a number a Double and text a String.
     */
    private Object author;
    private String colID;
    private String collaborator;
    private String columnDescription;
    private String columnID;
    private String columnIcon;
    private String columnName;
    private String content;
    /**
     * Kept as text, so a caller that needs a number must parse it and handle non-numeric values.
     */
    private String countPraise;
    private int discussClosed;
    private String editor;
    /**
     * Public, unlike the other fields, but Gson fills it the same way by field name.
     */
    public int emojiUseCount;
    /**
     * Elements are NewsDetailResponse.EmojiBean, not the EmojiBean nested in this class; Gson
     * takes the element type from this generic declaration.
     */
    public java.util.List<NewsDetailResponse.EmojiBean> emojis;
    private int extGroupID;
    private String fileId;
    private String imageUrl;
    /**
     * Gson reads the element type from this field's generic type, so nested arrays are built as
     * ImagesEntity and, inside them, ImagearrayEntity objects rather than maps.
     */
    private List<ImagesEntity> images;
    private String picBig;
    private String picMiddle;
    private String picSmall;
    private String publishtime;
    private List<Related> related;
    private int shareClosed;
    private String shareUrl;
    private String source;
    private String subtitle;
    private String title;
    /**
     * A long, so values beyond int range are kept; a missing key leaves 0.
     */
    private long version;
    private WidgetsEntity widgets;

    /**
     * Parses a JSON array text directly into a list. Nothing is caught here, so malformed input
     * throws Gson's unchecked JsonSyntaxException, and null input yields null rather than an empty
     * list.
     */
    public static List<DetailResponse> arrayDetailResponseFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic argument at runtime; without it Gson
        // would not know to build DetailResponse elements.
        Type listType = new TypeToken<ArrayList<DetailResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses one JSON object and swallows every exception, returning null, so callers must
     * null-check. For example, "[1,2]" fails because Gson expects an object and finds an array,
     * and the result is null.
     */
    public static DetailResponse objectFromData(String str) {

        // Starts as null so that the catch path falls through and returns it.
        DetailResponse data = null;
        try {
            data = new Gson().fromJson(str, DetailResponse.class);
        } catch (Exception ignored) {

        }

        return data;
    }

    public int getAdvClosed() {
        return advClosed;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public Object getAuthor() {
        return author;
    }

    public String getColID() {
        return colID;
    }

    public String getCollaborator() {
        return collaborator;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public String getColumnID() {
        return columnID;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getContent() {
        return content;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public String getEditor() {
        return editor;
    }

    public int getEmojiUseCount() {
        return emojiUseCount;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<NewsDetailResponse.EmojiBean> getEmojis() {
        return emojis;
    }

    public int getExtGroupID() {
        return extGroupID;
    }

    public String getFileId() {
        return fileId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<ImagesEntity> getImages() {
        return images;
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

    public String getPublishtime() {
        return publishtime;
    }

    public List<Related> getRelated() {
        return related;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public long getVersion() {
        return version;
    }

    public WidgetsEntity getWidgets() {
        return widgets;
    }

    public void setAdvClosed(int advClosed) {
        this.advClosed = advClosed;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public void setColID(String colID) {
        this.colID = colID;
    }

    public void setCollaborator(String collaborator) {
        this.collaborator = collaborator;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public void setColumnID(String columnID) {
        this.columnID = columnID;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountPraise(String countPraise) {
        this.countPraise = countPraise;
    }

    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setEmojiUseCount(int emojiUseCount) {
        this.emojiUseCount = emojiUseCount;
    }

    public void setEmojis(List<NewsDetailResponse.EmojiBean> emojis) {
        this.emojis = emojis;
    }

    public void setExtGroupID(int extGroupID) {
        this.extGroupID = extGroupID;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setRelated(List<Related> related) {
        this.related = related;
    }

    public void setShareClosed(int shareClosed) {
        this.shareClosed = shareClosed;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setWidgets(WidgetsEntity widgets) {
        this.widgets = widgets;
    }

    /**
     * Two-stage parse. org.json reads the outer object, getString takes the value under key as
     * text, and Gson parses that text. For str {"code":0} and key "data", getString throws
     * JSONException, the trace is printed and null is returned. Only JSONException is caught, so a
     * Gson failure on the inner text still propagates.
     */
    public static DetailResponse objectFromData(String str, String key) {

        try {
            // Each call reparses all of str, so reading several keys from one response parses the
            // full text once per key.
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DetailResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same two-stage parse as the keyed objectFromData. On JSONException (bad outer text or
     * missing key) it returns a new empty list instead of null, but Gson errors on the inner text
     * are still thrown.
     */
    public static List<DetailResponse> arrayDetailResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<DetailResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A raw ArrayList, assigned to List<DetailResponse> by unchecked conversion; it is empty,
        // so no element of the wrong type can be read from it.
        return new ArrayList();


    }

    /**
     * Unlike the other nested types, this one does not implement Serializable, and its parse
     * helpers return NewsDetailResponse.EmojiBean rather than this class.
     */
    public static class EmojiBean {

        private int count;
        private int id;
        private String image;
        private String name;

        /**
         * Nothing is caught here, so malformed input throws JsonSyntaxException and null input
         * gives null.
         */
        public static NewsDetailResponse.EmojiBean objectFromData(String str) {

            return new Gson().fromJson(str, NewsDetailResponse.EmojiBean.class);
        }

        public int getCount() {
            return count;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Uses the same two-stage scheme as the outer keyed parser: a missing key or malformed
         * outer text prints the trace and yields null, while Gson errors propagate.
         */
        public static NewsDetailResponse.EmojiBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), NewsDetailResponse.EmojiBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }


    }

    /**
     * One image group, holding a list of ImagearrayEntity items and a ref string, each filled by
     * field name.
     */
    public static class ImagesEntity implements Serializable {

        private List<ImagearrayEntity> imagearray;
        private String ref;

        /**
         * Parses an array text straight into ImagesEntity objects with no exception handling, so
         * bad input throws.
         */
        public static List<ImagesEntity> arrayImagesEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ImagesEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * No catch, unlike DetailResponse.objectFromData, so malformed input reaches the caller as
         * JsonSyntaxException instead of null.
         */
        public static ImagesEntity objectFromData(String str) {

            return new Gson().fromJson(str, ImagesEntity.class);
        }

        public List<ImagearrayEntity> getImagearray() {
            return imagearray;
        }

        public String getRef() {
            return ref;
        }

        public void setImagearray(List<ImagearrayEntity> imagearray) {
            this.imagearray = imagearray;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        /**
         * Returns null after printing the trace when the outer text is invalid or key is absent.
         */
        public static ImagesEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ImagesEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Returns an empty list on JSONException; an inner array that Gson cannot parse still
         * throws.
         */
        public static List<ImagesEntity> arrayImagesEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ImagesEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();


        }


        /**
         * One image entry; picType is an int, so a missing key reads as 0, which a caller cannot
         * tell apart from an explicit 0.
         */
        public static class ImagearrayEntity implements Serializable {

            private String imageUrl;
            private int picType;
            private String ref;
            private String summary;

            public static List<ImagearrayEntity> arrayImagearrayEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ImagearrayEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Nothing is caught, so a JSON array or malformed text here throws rather than
             * returning null.
             */
            public static ImagearrayEntity objectFromData(String str) {

                return new Gson().fromJson(str, ImagearrayEntity.class);
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getPicType() {
                return picType;
            }

            public String getRef() {
                return ref;
            }

            public String getSummary() {
                return summary;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setPicType(int picType) {
                this.picType = picType;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            /**
             * Keyed single-object parse: org.json failures give null, Gson failures propagate.
             */
            public static ImagearrayEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ImagearrayEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            /**
             * Keyed list parse: org.json failures give an empty list, Gson failures propagate.
             */
            public static List<ImagearrayEntity> arrayImagearrayEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ImagearrayEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new ArrayList();


            }


        }
    }

    /**
     * A related item. It has no parse helpers of its own, so it is filled as an element of
     * DetailResponse.related or through its setters. countClick and countClickFake are ints, while
     * countClickInitial, countDiscuss, countPraise and countShare are Strings; Gson accepts a
     * quoted number for an int field, but non-numeric text there throws.
     */
    public static class Related implements Serializable {

        private String activityOpt;
        private int articleType;
        private int columnID;
        private String columnIcon;
        private String columnName;
        private int columnRssCount;
        private String contentUrl;
        private int countClick;
        private int countClickFake;
        private String countClickInitial;
        private String countDiscuss;
        private String countPraise;
        private String countShare;
        /**
         * Typed int here while DetailResponse.fileId is a String, so the same key must carry a
         * whole number in this position.
         */
        private int fileId;
        private int linkID;
        private String linkUrl;
        private String picB;
        private int picCount;
        private String picM;
        private String picS;
        private int picType;
        private String publishtime;
        private int relId;
        private String relUrl;
        private String source;
        private int sourceID;
        private String textTitle;
        private String title;
        /**
         * The accessors are named getvTime and setvTime; Gson ignores them and matches the JSON
         * key vTime to this field.
         */
        private String vTime;

        public String getActivityOpt() {
            return activityOpt;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnIcon() {
            return columnIcon;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getColumnRssCount() {
            return columnRssCount;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getCountClick() {
            return countClick;
        }

        public int getCountClickFake() {
            return countClickFake;
        }

        public String getCountClickInitial() {
            return countClickInitial;
        }

        public String getCountDiscuss() {
            return countDiscuss;
        }

        public String getCountPraise() {
            return countPraise;
        }

        public String getCountShare() {
            return countShare;
        }

        public int getFileId() {
            return fileId;
        }

        public int getLinkID() {
            return linkID;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPicB() {
            return picB;
        }

        public int getPicCount() {
            return picCount;
        }

        public String getPicM() {
            return picM;
        }

        public String getPicS() {
            return picS;
        }

        public int getPicType() {
            return picType;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getRelId() {
            return relId;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getSource() {
            return source;
        }

        public int getSourceID() {
            return sourceID;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getvTime() {
            return vTime;
        }

        public void setActivityOpt(String activityOpt) {
            this.activityOpt = activityOpt;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public void setColumnIcon(String columnIcon) {
            this.columnIcon = columnIcon;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public void setColumnRssCount(int columnRssCount) {
            this.columnRssCount = columnRssCount;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setCountClick(int countClick) {
            this.countClick = countClick;
        }

        public void setCountClickFake(int countClickFake) {
            this.countClickFake = countClickFake;
        }

        public void setCountClickInitial(String countClickInitial) {
            this.countClickInitial = countClickInitial;
        }

        public void setCountDiscuss(String countDiscuss) {
            this.countDiscuss = countDiscuss;
        }

        public void setCountPraise(String countPraise) {
            this.countPraise = countPraise;
        }

        public void setCountShare(String countShare) {
            this.countShare = countShare;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public void setLinkID(int linkID) {
            this.linkID = linkID;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPicB(String picB) {
            this.picB = picB;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        public void setPicM(String picM) {
            this.picM = picM;
        }

        public void setPicS(String picS) {
            this.picS = picS;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setvTime(String vTime) {
            this.vTime = vTime;
        }
    }

    /**
     * No element types are declared, so the list and vote contents stay in Gson's generic forms:
     * maps, lists, Doubles, Strings or Booleans.
     */
    public static class WidgetsEntity implements Serializable {

        private List<?> file;
        private List<?> pic;
        private List<?> video;
        private Object vote;

        /**
         * Parses an array of widget objects with no exception handling, so malformed input throws
         * JsonSyntaxException.
         */
        public static List<WidgetsEntity> arrayWidgetsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<WidgetsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Nothing is caught, so callers see parse failures as exceptions; null input returns null.
         */
        public static WidgetsEntity objectFromData(String str) {

            return new Gson().fromJson(str, WidgetsEntity.class);
        }

        public List<?> getFile() {
            return file;
        }

        public List<?> getPic() {
            return pic;
        }

        public List<?> getVideo() {
            return video;
        }

        public Object getVote() {
            return vote;
        }

        public void setFile(List<?> file) {
            this.file = file;
        }

        public void setPic(List<?> pic) {
            this.pic = pic;
        }

        public void setVideo(List<?> video) {
            this.video = video;
        }

        public void setVote(Object vote) {
            this.vote = vote;
        }

        /**
         * Returns null after printing the trace when org.json cannot read str or find key; Gson
         * errors on the extracted text are not caught.
         */
        public static WidgetsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), WidgetsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Same two-stage parse for a list: an org.json failure gives an empty list, while a Gson
         * failure is thrown.
         */
        public static List<WidgetsEntity> arrayWidgetsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<WidgetsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Empty raw list on the JSONException path, so iterating it does nothing.
            return new ArrayList();


        }


    }
}
