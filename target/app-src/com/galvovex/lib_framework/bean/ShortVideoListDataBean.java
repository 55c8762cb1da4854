package com.galvovex.lib_framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 短视频列表
 */
public class ShortVideoListDataBean implements Parcelable {

    /**
     * The four response fields travel through a Parcel in the order msg, code, timestamp, data,
     * not the order they are declared here. writeToParcel and the Parcel constructor at the bottom
     * must keep to that order.
     */
    private String msg;
    private DataBean data;
    private int code;
    private String timestamp;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Holds one page of entries. total, current and size are carried through unchanged and are
     * never checked against the length of the list.
     */
    public static class DataBean implements Parcelable {

        private int total;
        private int current;
        private int size;
        private List<ListBean> list;

        public int getCurrent() {
            return current;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }


        /**
         * One short-video entry. Its setters assign the argument as given, with no validation and
         * no copy.
         */
        public static class ListBean implements Parcelable {

            private int authorId;
            private int editorId;
            private int memberId;
            private int realAuthorId;
            private String realAauthor;
            private int categoryId;
            private String categoryName;
            private long top;
            private int type;
            private long orderNum;
            private int id;
            private String content;
            private String picUrl;
            private String videoUrl;
            private int siteId;
            private String nodeCode;
            private String nodeName;
            private String createTimeFormat;
            private String updateTimeFormat;
            private String pubTimeFormat;
            private String revokeTimeFormat;
            private int discuss;
            private String clientName;
            private int reportNum;
            private int isSensitive;
            private String locked;
            private int permit;
            /**
             * collectStatus has no accessor and is read and written directly. It is still part of
             * the parceled state, written just before the discuss flag.
             */
            public int collectStatus;

            /**
             * 当前稿件评论是否已关闭 默认false
             */
            private boolean isDiscussClosed;
            private String author;
            private String editor;
            private String member;
            private String memberIcon;

            public String getAuthor() {
                return author;
            }

            public int getAuthorId() {
                return authorId;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getClientName() {
                return clientName;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTimeFormat() {
                return createTimeFormat;
            }

            public int getDiscuss() {
                return discuss;
            }


            public String getEditor() {
                return editor;
            }

            public int getEditorId() {
                return editorId;
            }

            public int getId() {
                return id;
            }

            public int getIsSensitive() {
                return isSensitive;
            }

            public String getLocked() {
                return locked;
            }

            public String getMember() {
                return member;
            }

            public String getMemberIcon() {
                return memberIcon;
            }

            public int getMemberId() {
                return memberId;
            }

            /**
             * nickName is declared here but parceled right after memberIcon. Its place in the
             * stream is set by writeToParcel, not by where the field sits.
             */
            private String nickName;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNodeCode() {
                return nodeCode;
            }

            public String getNodeName() {
                return nodeName;
            }

            public long getOrderNum() {
                return orderNum;
            }

            public int getPermit() {
                return permit;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPubTimeFormat() {
                return pubTimeFormat;
            }

            public String getRealAauthor() {
                return realAauthor;
            }

            public int getRealAuthorId() {
                return realAuthorId;
            }

            public int getReportNum() {
                return reportNum;
            }

            public String getRevokeTimeFormat() {
                return revokeTimeFormat;
            }

            public int getSiteId() {
                return siteId;
            }

            public long getTop() {
                return top;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTimeFormat() {
                return updateTimeFormat;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public boolean isDiscussClosed() {
                return isDiscussClosed;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setAuthorId(int authorId) {
                this.authorId = authorId;
            }


            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setClientName(String clientName) {
                this.clientName = clientName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTimeFormat(String createTimeFormat) {
                this.createTimeFormat = createTimeFormat;
            }

            public void setDiscuss(int discuss) {
                this.discuss = discuss;
            }

            public void setDiscussClosed(boolean discussClosed) {
                isDiscussClosed = discussClosed;
            }

            public void setEditor(String editor) {
                this.editor = editor;
            }

            public void setEditorId(int editorId) {
                this.editorId = editorId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsSensitive(int isSensitive) {
                this.isSensitive = isSensitive;
            }

            public void setLocked(String locked) {
                this.locked = locked;
            }

            public void setMember(String member) {
                this.member = member;
            }

            public void setMemberIcon(String memberIcon) {
                this.memberIcon = memberIcon;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public void setNodeCode(String nodeCode) {
                this.nodeCode = nodeCode;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public void setOrderNum(long orderNum) {
                this.orderNum = orderNum;
            }

            public void setPermit(int permit) {
                this.permit = permit;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setPubTimeFormat(String pubTimeFormat) {
                this.pubTimeFormat = pubTimeFormat;
            }

            public void setRealAauthor(String realAauthor) {
                this.realAauthor = realAauthor;
            }

            public void setRealAuthorId(int realAuthorId) {
                this.realAuthorId = realAuthorId;
            }

            public void setReportNum(int reportNum) {
                this.reportNum = reportNum;
            }

            public void setRevokeTimeFormat(String revokeTimeFormat) {
                this.revokeTimeFormat = revokeTimeFormat;
            }

            public void setSiteId(int siteId) {
                this.siteId = siteId;
            }

            public void setTop(long top) {
                this.top = top;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateTimeFormat(String updateTimeFormat) {
                this.updateTimeFormat = updateTimeFormat;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public ListBean() {
            }

            /**
             * 0 means no file descriptors are written, so no special content flags apply.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The Parcel carries no field names, so the reads in ListBean(Parcel) must match these
             * writes one for one. Inserting, removing or retyping a single write shifts every
             * later read and corrupts the rest of the entry. top and orderNum are longs and must
             * stay writeLong and readLong.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.authorId);
                dest.writeInt(this.editorId);
                dest.writeInt(this.memberId);
                dest.writeInt(this.realAuthorId);
                // writeString accepts null and readString gives null back, so absent strings
                // survive the round trip.
                dest.writeString(this.author);
                dest.writeString(this.editor);
                dest.writeString(this.member);
                dest.writeString(this.memberIcon);
                dest.writeString(this.nickName);
                dest.writeString(this.realAauthor);
                dest.writeInt(this.categoryId);
                dest.writeString(this.categoryName);
                dest.writeLong(this.top);
                dest.writeInt(this.type);
                dest.writeLong(this.orderNum);
                dest.writeInt(this.id);
                dest.writeString(this.content);
                dest.writeString(this.picUrl);
                dest.writeString(this.videoUrl);
                dest.writeInt(this.siteId);
                dest.writeString(this.nodeCode);
                dest.writeString(this.nodeName);
                dest.writeString(this.createTimeFormat);
                dest.writeString(this.updateTimeFormat);
                dest.writeString(this.pubTimeFormat);
                dest.writeString(this.revokeTimeFormat);
                dest.writeInt(this.discuss);
                dest.writeString(this.clientName);
                dest.writeInt(this.reportNum);
                dest.writeInt(this.isSensitive);
                dest.writeString(this.locked);
                dest.writeInt(this.permit);
                dest.writeInt(this.collectStatus);
                // The boolean goes out as one byte, 1 or 0. The reader treats any nonzero byte as
                // true.
                dest.writeByte(this.isDiscussClosed ? (byte) 1 : (byte) 0);
            }

            /**
             * This mirrors writeToParcel step for step, so a field added to one list must be added
             * to the other at the same position.
             */
            protected ListBean(Parcel in) {
                this.authorId = in.readInt();
                this.editorId = in.readInt();
                this.memberId = in.readInt();
                this.realAuthorId = in.readInt();
                this.author = in.readString();
                this.editor = in.readString();
                this.member = in.readString();
                this.memberIcon = in.readString();
                this.nickName = in.readString();
                this.realAauthor = in.readString();
                this.categoryId = in.readInt();
                this.categoryName = in.readString();
                this.top = in.readLong();
                this.type = in.readInt();
                this.orderNum = in.readLong();
                this.id = in.readInt();
                this.content = in.readString();
                this.picUrl = in.readString();
                this.videoUrl = in.readString();
                this.siteId = in.readInt();
                this.nodeCode = in.readString();
                this.nodeName = in.readString();
                this.createTimeFormat = in.readString();
                this.updateTimeFormat = in.readString();
                this.pubTimeFormat = in.readString();
                this.revokeTimeFormat = in.readString();
                this.discuss = in.readInt();
                this.clientName = in.readString();
                this.reportNum = in.readInt();
                this.isSensitive = in.readInt();
                this.locked = in.readString();
                this.permit = in.readInt();
                this.collectStatus = in.readInt();
                this.isDiscussClosed = in.readByte() != 0;
            }

            /**
             * Android looks up this public static final field named CREATOR when unparceling,
             * including for the typed list in DataBean.
             */
            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, which the framework then
                    // fills.
                    return new ListBean[size];
                }
            };
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total);
            dest.writeInt(this.current);
            dest.writeInt(this.size);
            dest.writeTypedList(this.list);
        }

        protected DataBean(Parcel in) {
            this.total = in.readInt();
            this.current = in.readInt();
            this.size = in.readInt();
            // This must stay in step with writeToParcel: three ints, then the typed list.
            this.list = in.createTypedArrayList(ListBean.CREATOR);
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    public ShortVideoListDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.code);
        dest.writeString(this.timestamp);
        // writeParcelable records the class name before the content. Null data therefore comes
        // back as null, and the reader needs a ClassLoader that can resolve DataBean.
        dest.writeParcelable(this.data, flags);
    }

    protected ShortVideoListDataBean(Parcel in) {
        this.msg = in.readString();
        this.code = in.readInt();
        this.timestamp = in.readString();
        // DataBean's own loader is passed so that the class named in the stream can be found.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<ShortVideoListDataBean> CREATOR = new Creator<ShortVideoListDataBean>() {
        @Override
        public ShortVideoListDataBean createFromParcel(Parcel source) {
            return new ShortVideoListDataBean(source);
        }

        @Override
        public ShortVideoListDataBean[] newArray(int size) {
            return new ShortVideoListDataBean[size];
        }
    };
}
