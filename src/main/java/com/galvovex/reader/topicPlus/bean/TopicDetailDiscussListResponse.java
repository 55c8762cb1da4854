/*
 * Holds one page of a topic's discussions as read from JSON, plus the display names. Each
 * ListEntity carries its author, text, time, counts and attached pictures under attUrls.pics. All
 * the types are Serializable, so an entry can be put into a Bundle whole, as
 * MyTopicDiscussListAdatper does.
 */
package com.galvovex.reader.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a topic's discussions (topicApi/getDiscussList): each with its author, text,
 * pictures and praise and comment counts.
 */
public class TopicDetailDiscussListResponse implements Serializable {
    private List<ListEntity> list;
    /**
     * Uses the same ConfigEntity type as the single-discussion reply, so the same screen names can
     * come from either reply.
     */
    private TopicDiscussContentResponse.ConfigEntity config;

    public List<ListEntity> getList() {
        return list;
    }

    public TopicDiscussContentResponse.ConfigEntity getConfig() {
        return config;
    }

    public static class ListEntity implements Serializable {
        private int discussID;
        private String nickName;
        private String faceUrl;
        private String content;
        private String createTime;
        private int praiseCount;
        private int commentCount;
        private AttUrlsEntity attUrls;

        public int getDiscussID() {
            return discussID;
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
         * The praise and comment counts have setters, so a screen can update a row after a praise
         * or comment without reloading the page.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        /**
         * The pictures sit two levels deep: attUrls, then pics, then url; either level may be null
         * if the reply leaves it out.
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
    }
}
