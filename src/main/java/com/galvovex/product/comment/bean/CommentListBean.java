/*
 * Holds one comment record decoded from JSON with Gson, together with the nested objects that come
 * with it. Each objectFromData builds a new default Gson and maps JSON keys onto fields of the
 * same name. A key with no matching field is dropped, and a missing key leaves an int at 0 and a
 * reference at null. The outer record carries an InfoBean and a TopDiscussBean, which wraps a list
 * of ListBean entries that each carry an InfoBeanX. Only the outer attachments list has a concrete
 * element type; the nested lists are declared List<?> and come back in Gson's generic form.
 */
package com.galvovex.product.comment.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills the fields by reflection, not through the setters, so the setters matter only for
 * code that builds or edits a bean by hand.
 */
public class CommentListBean {

    private int id;
    private int type;
    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    private String created;
    private int articleID;
    private int sourceType;
    /**
     * Stays 0 when the JSON has no parentID key, the same value an explicit 0 gives, so the two
     * cases cannot be told apart here.
     */
    private int parentID;
    private int parentUserID;
    private String content;
    private int longitude;
    private int latitude;
    private String location;
    private int countPraise;
    private int countDiscuss;
    private int userID;
    private String userName;
    private String userIcon;
    /**
     * Null when the JSON has no info object, so callers must check getInfo before reading article
     * or parent data.
     */
    private InfoBean info;
    /**
     * Wraps the list in its own object, matching JSON where topDiscuss is an object holding a list
     * key rather than a bare array.
     */
    private TopDiscussBean topDiscuss;
    /**
     * This is the only attachment list with a concrete element type, so Gson builds
     * Comment.Attachment instances here while the nested lists get untyped elements.
     */
    private ArrayList<Comment.Attachment> attachments;

    /**
     * Returns null when str is null or empty, and Gson throws JsonSyntaxException when str is not
     * valid JSON. A new Gson instance is made on every call.
     */
    public static CommentListBean objectFromData(String str) {

        return new Gson().fromJson(str, CommentListBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public int getParentUserID() {
        return parentUserID;
    }

    public void setParentUserID(int parentUserID) {
        this.parentUserID = parentUserID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * Returns the nested object itself, not a copy, so setters called on it change this bean's
     * data.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Null when the JSON omitted topDiscuss, in which case there is no list to read and getList
     * cannot be called on it.
     */
    public TopDiscussBean getTopDiscuss() {
        return topDiscuss;
    }

    /**
     * Returns the stored list itself, so additions or removals by the caller change this bean's
     * attachments.
     */
    public ArrayList<Comment.Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<Comment.Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setTopDiscuss(TopDiscussBean topDiscuss) {
        this.topDiscuss = topDiscuss;
    }

    /**
     * Data on the article the comment belongs to and on the comment it replies to; unlike
     * InfoBeanX it also maps the rssType key.
     */
    public static class InfoBean {

        private int articleType;
        private String articleUrl;
        private String articleUrlPad;
        private int rssType;
        private String parentContent;
        private int parentType;
        private String parentUser;
        private String parentTime;
        /**
         * With an unknown element type, Gson fills this list with its generic values, such as maps
         * for JSON objects and Double for numbers, so callers must cast each element.
         */
        private List<?> parentAtts;

        /**
         * Parses an info object on its own, with the same null and error behavior as the outer
         * objectFromData.
         */
        public static InfoBean objectFromData(String str) {

            return new Gson().fromJson(str, InfoBean.class);
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }

        public String getArticleUrlPad() {
            return articleUrlPad;
        }

        public void setArticleUrlPad(String articleUrlPad) {
            this.articleUrlPad = articleUrlPad;
        }

        public int getRssType() {
            return rssType;
        }

        public void setRssType(int rssType) {
            this.rssType = rssType;
        }

        public String getParentContent() {
            return parentContent;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }

        public int getParentType() {
            return parentType;
        }

        public void setParentType(int parentType) {
            this.parentType = parentType;
        }

        public String getParentUser() {
            return parentUser;
        }

        public void setParentUser(String parentUser) {
            this.parentUser = parentUser;
        }

        public String getParentTime() {
            return parentTime;
        }

        public void setParentTime(String parentTime) {
            this.parentTime = parentTime;
        }

        public List<?> getParentAtts() {
            return parentAtts;
        }

        public void setParentAtts(List<?> parentAtts) {
            this.parentAtts = parentAtts;
        }
    }

    /**
     * Wrapper for the top discussion entries.
     */
    public static class TopDiscussBean {
        private List<ListBean> list;

        public static TopDiscussBean objectFromData(String str) {

            return new Gson().fromJson(str, TopDiscussBean.class);
        }

        /**
         * Null when the key is absent or null in the JSON, which differs from the empty list
         * produced by an empty array.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Mirrors the outer record field for field, except that info uses InfoBeanX and
         * attachments is untyped, so an entry cannot be passed where a CommentListBean or
         * Comment.Attachment is expected without copying its values.
         */
        public static class ListBean {

            private int id;
            private int type;
            private String created;
            private int articleID;
            private int sourceType;
            private int parentID;
            private int parentUserID;
            private String content;
            private int longitude;
            private int latitude;
            private String location;
            private int countPraise;
            private int countDiscuss;
            private int userID;
            private String userName;
            private String userIcon;
            private InfoBeanX info;
            /**
             * Elements arrive in Gson's generic form, not as Comment.Attachment, because the
             * element type is unknown.
             */
            private List<?> attachments;

            /**
             * Parses one entry alone; the result has the same shape as each element of
             * TopDiscussBean's list, since Gson builds those with this class.
             */
            public static ListBean objectFromData(String str) {

                return new Gson().fromJson(str, ListBean.class);
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public int getArticleID() {
                return articleID;
            }

            public void setArticleID(int articleID) {
                this.articleID = articleID;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public int getParentID() {
                return parentID;
            }

            public void setParentID(int parentID) {
                this.parentID = parentID;
            }

            public int getParentUserID() {
                return parentUserID;
            }

            public void setParentUserID(int parentUserID) {
                this.parentUserID = parentUserID;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getLongitude() {
                return longitude;
            }

            public void setLongitude(int longitude) {
                this.longitude = longitude;
            }

            public int getLatitude() {
                return latitude;
            }

            public void setLatitude(int latitude) {
                this.latitude = latitude;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public int getCountPraise() {
                return countPraise;
            }

            public void setCountPraise(int countPraise) {
                this.countPraise = countPraise;
            }

            public int getCountDiscuss() {
                return countDiscuss;
            }

            public void setCountDiscuss(int countDiscuss) {
                this.countDiscuss = countDiscuss;
            }

            public int getUserID() {
                return userID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public InfoBeanX getInfo() {
                return info;
            }

            public void setInfo(InfoBeanX info) {
                this.info = info;
            }

            public List<?> getAttachments() {
                return attachments;
            }

            public void setAttachments(List<?> attachments) {
                this.attachments = attachments;
            }

            /**
             * Same as InfoBean minus the rssType field, so an rssType key inside a top-discuss
             * entry is ignored by Gson rather than stored.
             */
            public static class InfoBeanX {

                private int articleType;
                private String articleUrl;
                private String articleUrlPad;
                private String parentContent;
                private int parentType;
                private String parentUser;
                private String parentTime;
                /**
                 * Parent attachments, again untyped; each element must be cast from Gson's generic
                 * form before use.
                 */
                private List<?> parentAtts;

                public static InfoBeanX objectFromData(String str) {

                    return new Gson().fromJson(str, InfoBeanX.class);
                }

                public int getArticleType() {
                    return articleType;
                }

                public void setArticleType(int articleType) {
                    this.articleType = articleType;
                }

                public String getArticleUrl() {
                    return articleUrl;
                }

                public void setArticleUrl(String articleUrl) {
                    this.articleUrl = articleUrl;
                }

                public String getArticleUrlPad() {
                    return articleUrlPad;
                }

                public void setArticleUrlPad(String articleUrlPad) {
                    this.articleUrlPad = articleUrlPad;
                }



                public String getParentContent() {
                    return parentContent;
                }

                public void setParentContent(String parentContent) {
                    this.parentContent = parentContent;
                }

                public int getParentType() {
                    return parentType;
                }

                public void setParentType(int parentType) {
                    this.parentType = parentType;
                }

                public String getParentUser() {
                    return parentUser;
                }

                public void setParentUser(String parentUser) {
                    this.parentUser = parentUser;
                }

                public String getParentTime() {
                    return parentTime;
                }

                public void setParentTime(String parentTime) {
                    this.parentTime = parentTime;
                }

                public List<?> getParentAtts() {
                    return parentAtts;
                }

                public void setParentAtts(List<?> parentAtts) {
                    this.parentAtts = parentAtts;
                }
            }
        }
    }
}
