package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live broadcast as the live request answers it: the broadcast itself (main: its start time,
 * state, type, text, settings, and config with the banner, announcement and video lines) and a
 * page of its entries (list).
 */
public class LivingResponse implements Serializable {
    private MainEntity main;
    private ArrayList<MainEntity> list;

    public MainEntity getMain() {
        return main;
    }

    public ArrayList<MainEntity> getList() {
        return list;
    }

    /** The broadcast or one of its entries. */
    public static class MainEntity implements Serializable {
        private int fileId;
        private String title;
        private String user;
        private String userIcon;
        private String publishtime;
        private String content;
        private String startTime;
        /** 0 not started, 1 live, 2 ended. */
        private int status;
        /** 2 for a VR broadcast. */
        private int type;
        private int discussClosed;
        private int reportClosed;
        private int briefClosed;
        private ConfigEntity config;
        /** The pictures of a broadcast in pictures. */
        private SeeLivingAttachment attachments;

        public int getFileId() {
            return fileId;
        }

        public int getFileID() {
            return fileId;
        }

        public SeeLivingAttachment getAttachments() {
            return attachments;
        }

        public String getTitle() {
            return title;
        }

        public String getUser() {
            return user;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getContent() {
            return content;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public int getReportClosed() {
            return reportClosed;
        }

        public int getBriefClosed() {
            return briefClosed;
        }

        public ConfigEntity getConfig() {
            return config;
        }
    }

    public static class ConfigEntity implements Serializable {
        public String liveAnnouncement;
        private String appBannerUrl;
        private List<VideoEntity> videos;

        public String getAppBannerUrl() {
            return appBannerUrl;
        }

        public List<VideoEntity> getVideos() {
            return videos;
        }
    }

    /** A video line of the broadcast: its name, state and its live and playback addresses. */
    public static class VideoEntity implements Serializable {
        private String lineName;
        private String appLiveUrl;
        private String appPlaybackUrl;
        /** "1" while the line is live. */
        private String currentStatus;

        public String getCurrentStatus() {
            return currentStatus;
        }

        public String getLineName() {
            return lineName;
        }

        public String getAppLiveUrl() {
            return appLiveUrl;
        }

        public String getAppPlaybackUrl() {
            return appPlaybackUrl;
        }
    }

    /** The answer to a gift: code 200 sent, 500 refused (msg says why). */
    public static class SendGiftData implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public static SendGiftData failure(String message) {
            SendGiftData data = new SendGiftData();
            data.code = 0;
            data.msg = message;
            return data;
        }
    }
}
