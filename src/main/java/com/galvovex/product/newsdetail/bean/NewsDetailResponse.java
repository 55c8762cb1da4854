/*
 * Holds one news article's detail as received in JSON and rebuilds it with Gson, which fills
 * fields by matching their names to JSON keys, private ones included, without going through the
 * setters. The static objectFromData methods turn a JSON string into the top-level object or one
 * of the nested beans. The nested static classes model related articles, image groups, video
 * groups, emojis and authors. The keyed variants first pull one member out of an enclosing JSON
 * object with org.json and hand its text to Gson. Every class here implements Serializable, and
 * two helpers read numeric strings as ints with 0 as the fallback.
 */
package com.galvovex.product.newsdetail.bean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情实体
 *
 */
public class NewsDetailResponse implements Serializable {

    public String liability;//责任编辑
    public int linkID;
    public int articleType;//稿件类型
    public long columnID;//栏目ID
    public String columnDescription;
    public String fileId;
    public String version;
    public String title;//标题
    public String attAbstract;//摘要
    public String publishtime;
    /**
     * Declared as Object, like subtitle, extproperty, category and the other Object fields, so
     * Gson keeps whatever JSON value arrives in its generic form: a map for an object, a list for
     * an array, a Double for a number, or a String. Callers must check the runtime type before
     * casting.
     */
    public Object source;
    public Object author;
    public String editor;
    public Object subtitle;
    public Object introtitle;
    public String content;
    public Object extproperty;
    public int commentCount;
    public Object category;
    public int countClick;
    public int shareCount;
    public int shareReadCount;
    public int closeComment;
    public int wantCount;
    public int haveBeenCount;
    public int greatCount;
    public Object artiposition;
    public String shareUrl;//分享地址
    public String url;
    public String multimediaLink;
    public int discussClosed;
    public int rssType = 0;
    public String columnStyle;
    public int xyAccountID;
    public String xyAccount;
    public String xyAccountIcon;
    public String picBig;
    public String picMiddle;
    public String picSmall;
    /**
     * Private, yet Gson still fills it from the countPraise key; it stays text, unlike the int
     * counters above.
     */
    private String countPraise;
    private int shareClosed;
    public String expiryDate;
    /**
     * Stays null when the JSON has no related key, because Gson leaves absent fields untouched;
     * getRelated hands that null on to callers.
     */
    private ArrayList<RelatedEntity> related;
    public ArrayList<ImagesBean> images;
    public List<VideoBean> videos;
    /**
     * With a wildcard element type, Gson has no target class, so each audio entry comes back as a
     * generic map or plain value.
     */
    public List<?> audios;
    public List<EmojiBean> emojis;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private String linkUrl;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int linkType;//链接类型

    public long getColumnID() {
        return columnID;
    }

    public void setColumnID(long columnID) {
        this.columnID = columnID;
    }

    public String getLiability() {
        return liability;
    }

    public void setLiability(String liability) {
        this.liability = liability;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public int getEmojiUseCount() {
        return emojiUseCount;
    }

    public void setEmojiUseCount(int emojiUseCount) {
        this.emojiUseCount = emojiUseCount;
    }

    public int emojiUseCount;

    /**
     * Reads columnStyle as an int. A null or non-numeric value throws inside the try and yields 0,
     * so "3" gives 3 while "abc" or null gives 0, the same result as a real "0".
     */
    public int getColumnStyleIndex() {
        int j = 0;
        try {
            j = Integer.valueOf(columnStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public void setShareClosed(int shareClosed) {
        this.shareClosed = shareClosed;
    }

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    public void setRelated(ArrayList<RelatedEntity> related) {
        this.related = related;
    }

    /**
     * Parses the whole article with a fresh Gson. Any exception, such as malformed JSON, is logged
     * and turned into a null return, so callers must null-check the result instead of catching.
     */
    public static NewsDetailResponse objectFromData(String str) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(str, NewsDetailResponse.class);
        } catch (Exception e) {
            Log.i("myerrortestlog", "====" + e.toString());
        }
        return null;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(String countPraise) {
        this.countPraise = countPraise;
    }

    /**
     * Same fallback as getColumnStyleIndex, applied to fileId. "12" gives 12. "3000000000" is
     * beyond int range, so it throws, is caught and gives 0.
     */
    public int getFiledId() {
        int j = 0;
        try {
            j = Integer.valueOf(fileId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    public int getActivityOpt() {
        return activityOpt;
    }

    public void setActivityOpt(int activityOpt) {
        this.activityOpt = activityOpt;
    }

    public int activityOpt;

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * One related-article entry, read from the related array of the article or parsed on its own
     * through the static helpers below.
     */
    public static class RelatedEntity implements Serializable {

        private int relId;
        private int sourceID;
        private String title;
        private String relUrl;
        private String publishtime;
        private String source;
        private int articleType;

        public static List<RelatedEntity> arrayRelatedEntityFromData(String str) {

            // The anonymous TypeToken subclass captures the full generic type, so Gson builds
            // RelatedEntity elements rather than generic maps.
            Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
            }.getType();

            // No try here: malformed JSON leaves this method as a Gson exception, unlike the keyed
            // variant below.
            return new Gson().fromJson(str, listType);
        }
        public static RelatedEntity objectFromData(String str) {

            return new Gson().fromJson(str, RelatedEntity.class);
        }
        public int getRelId() {
            return relId;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public int getSourceID() {
            return sourceID;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        /**
         * Takes the JSON object text and the name of the member holding the entity. A missing key
         * or unparsable outer text raises JSONException, which becomes a null return. Errors Gson
         * raises on the inner text are not caught.
         */
        public static RelatedEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), RelatedEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Same keyed lookup for a list. On JSONException it returns an empty list rather than
         * null, so callers can iterate without a null check in that case.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();


        }
    }

    /**
     * Image group: imageGroupType and ref describe the group, and imagearray holds its pictures,
     * each filled by Gson from the same-named keys.
     */
    public static class ImagesBean implements Serializable {

        public static ImagesBean objectFromData(String str) {

            return new Gson().fromJson(str, ImagesBean.class);
        }

        public String ref;

        /**
         * Single picture in a group; fileAbstract and title are untyped for the same reason as the
         * Object fields of the article.
         */
        public static class ImagearrayBean implements Serializable {

            public static ImagesBean.ImagearrayBean objectFromData(String str) {

                return new Gson().fromJson(str, ImagesBean.ImagearrayBean.class);
            }

            public Object fileAbstract;
            public Object title;

            public String ref;
            public String imageUrl;

            public int picType;

            public String summary;

        }

        public int imageGroupType;

        public ArrayList<ImagesBean.ImagearrayBean> imagearray;
    }

    /**
     * Video group shaped like ImagesBean, but its videoarray uses VideoBean.ImagearrayBean. That
     * is a separate class from ImagesBean.ImagearrayBean despite the shared simple name, so code
     * referring to either must qualify it with the outer class.
     */
    public static class VideoBean implements Serializable {

        public static ImagesBean objectFromData(String str) {

            return new Gson().fromJson(str, ImagesBean.class);
        }

        public static class ImagearrayBean implements Serializable {

            public int getVideoDirection() {
                return videoDirection;
            }

            public void setVideoDirection(int videoDirection) {
                this.videoDirection = videoDirection;
            }

            public int videoDirection;

            public String getRef() {
                return ref;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public String getAttAbstract() {
                return attAbstract;
            }

            public void setAttAbstract(String attAbstract) {
                this.attAbstract = attAbstract;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImageUrlWeb() {
                return imageUrlWeb;
            }

            public void setImageUrlWeb(String imageUrlWeb) {
                this.imageUrlWeb = imageUrlWeb;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            /**
             * Private fields that Gson fills from keys of the same names; the accessors above and
             * below only wrap them.
             */
            private String ref;
            private String attAbstract;
            private String title;
            private String imageUrl;
            private String imageUrlWeb;
            private String videoUrl;
            private String videoUrlWeb;

            public String getVideoUrlWeb() {
                return videoUrlWeb;
            }

            public void setVideoUrlWeb(String videoUrlWeb) {
                this.videoUrlWeb = videoUrlWeb;
            }

            private int size;
            private int duration;
        }

        public int imageGroupType;

        public String ref;

        public ArrayList<ImagearrayBean> videoarray;

    }

    /**
     * Emoji entry with an id, display name, image reference and count, parsed from the emojis
     * array or through the static helpers.
     */
    public static class EmojiBean implements Serializable {

        private int id;
        private String name;
        private String image;
        private int count;

        public static EmojiBean objectFromData(String str) {

            return new Gson().fromJson(str, EmojiBean.class);
        }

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Keyed variant: JSONException from unparsable outer text or a missing key gives null,
         * while Gson errors on the inner text are not caught.
         */
        public static EmojiBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), EmojiBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Plain author holder whose public fields Gson fills by name.
     */
    public static class Author implements Serializable {

        public int id;
        public String name;
        public String url;
        public String duty;
        public String description;

    }

}
