/*
 * Serializable data holder for one submitted item: its text, creation time, reply text and time,
 * status, picture strings and a list of Videos. Every accessor stores or returns the value
 * unchanged, with no parsing or checks, and unset fields read null or, for duration, 0.
 */
package com.galvovex.product.home.bean;

import java.io.Serializable;
import java.util.List;

public class BaoliaoBean implements Serializable {

    private String content;
    private String createTime;
    /**
     * isReply and status are kept as text, so callers compare strings rather than booleans or
     * numbers.
     */
    private String isReply;
    private String reply;
    private String replyTime;
    private String status;
    /**
     * getPics and getVideos return the stored lists themselves, so a caller's edits show up in
     * this bean; both are null until set.
     */
    private List<String> pics;
    private List<Videos> videos;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<Videos> getVideos() {
        return videos;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    /**
     * Videos is an inner, non-static class: each instance holds a hidden reference to an outer
     * BaoliaoBean and must be built from one, and serializing a Videos also writes that outer
     * bean.
     */
    public class Videos implements Serializable{
        private int duration;
        private String url;
        private String urlApp;
        private String videoUrl;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The parameter named modelurl is written to url.
         */
        public void setUrl(String modelurl) {
            this.url = modelurl;
        }

        public String getUrlApp() {
            return urlApp;
        }

        public void setUrlApp(String urlApp) {
            this.urlApp = urlApp;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
