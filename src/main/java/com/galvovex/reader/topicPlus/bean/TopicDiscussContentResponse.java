/*
 * Holds one discussion as read from JSON. It carries the topic's title and picture, the author's
 * name and face, the text, the time and the counts. It also holds attached pictures under
 * attUrls.pics and the topic's display names in ConfigEntity. All nested types are Serializable so
 * the reply can be put into a Bundle.
 */
package com.galvovex.reader.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One discussion of a topic (topicApi/getDiscussContent): the topic's title and picture, the
 * author, text, pictures, counts, and the topic's display settings (config).
 */
public class TopicDiscussContentResponse implements Serializable {
    private int discussID;
    private String title;
    private String imgUrl;
    private String nickName;
    private String faceUrl;
    private String content;
    private String createTime;
    private int praiseCount;
    private int commentCount;
    private AttUrlsEntity attUrls;
    /**
     * Its ConfigEntity type is also the config of the discussion-list reply and of the list
     * adapters.
     */
    private ConfigEntity config;

    public int getDiscussID() {
        return discussID;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Only the praise count has a setter here; the comment count can only be read.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public AttUrlsEntity getAttUrls() {
        return attUrls;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    /**
     * Has the same shape as the nested type in TopicDetailDiscussListResponse but is a separate
     * class, so the two cannot be assigned to each other.
     */
    public static class AttUrlsEntity implements Serializable {
        private List<PicsEntity> pics;

        public List<PicsEntity> getPics() {
            return pics;
        }

        public static class PicsEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /** The names the topic screens show (their titles and labels). */
    public static class ConfigEntity implements Serializable {
        /**
         * Each name stays null when the reply leaves it out; MyTopicFollowListAdatper, for one,
         * hides its label on null.
         */
        private String topic;
        private String attention;
        private String participate;
        private String talkAbout;
        private String myTopic;

        public String getTopic() {
            return topic;
        }

        public String getAttention() {
            return attention;
        }

        public String getParticipate() {
            return participate;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public String getMyTopic() {
            return myTopic;
        }
    }
}
