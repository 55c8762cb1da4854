/*
 * Holds the front and back video adverts of a column. The getters expose the request's values.
 * Only isafterAdv and showed have setters, so they are the only state the app changes after the
 * object is built.
 */
package com.galvovex.product.adv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The video adverts of a column, as the advert request answers them: {"data": {"frontVideo":
 * {...}, "backVideo": {...}}}, each advert with its duration and close setting (seconds, -1 when
 * it cannot be closed) and its resources (advs).
 */
public class VideoAdvDataBean implements Serializable {
    /**
     * Null when the reply had no "data" object, so getData needs a null check.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private VideoAdv frontVideo;
        private VideoAdv backVideo;

        public VideoAdv getFrontVideo() {
            return frontVideo;
        }

        public VideoAdv getBackVideo() {
            return backVideo;
        }
    }

    public static class VideoAdv implements Serializable {
        private int advDuration;
        /**
         * Starts at -1, which the class comment gives as the value for an advert that cannot be
         * closed. An object that never receives a value keeps -1.
         */
        private int closeSetting = -1;
        private Integer unusedSetting;
        private List<Advs> advs;
        /**
         * Set through setIsafterAdv and not part of the described reply.
         */
        private boolean isafterAdv;
        /**
         * Set through setShowed, so code holding this object can note that the advert has already
         * played.
         */
        private boolean showed;

        public int getAdvDuration() {
            return advDuration;
        }

        public int getCloseSetting() {
            return closeSetting;
        }

        public Integer getUnusedSetting() {
            return unusedSetting;
        }

        public List<Advs> getAdvs() {
            return advs;
        }

        public boolean isIsafterAdv() {
            return isafterAdv;
        }

        public void setIsafterAdv(boolean isafterAdv) {
            this.isafterAdv = isafterAdv;
        }

        public boolean isShowed() {
            return showed;
        }

        public void setShowed(boolean showed) {
            this.showed = showed;
        }
    }

    /** A resource of an advert: type 1 a video, else a picture. */
    public static class Advs implements Serializable {
        private String advId;
        /**
         * Per the comment above this class, 1 means the resource is a video and any other value
         * means a picture.
         */
        private int type;
        private String resourceUrl;
        private String linkUrl;
        private String resourceName;
        private String resourceDescription;

        public String getAdvId() {
            return advId;
        }

        public int getType() {
            return type;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourceDescription() {
            return resourceDescription;
        }
    }
}
