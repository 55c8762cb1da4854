/*
 * Carries one list entry's data as a plain Serializable object. Most values sit in public fields,
 * which callers may read or write directly or through the matching getters and setters. The
 * large-picture link and the video list are private, so only their accessors reach them. Videos
 * groups a reference string with a list of Videoarray entries, each holding image, video, title,
 * duration and reference strings, and AskGovResponse wraps a list of these beans. No method checks
 * or converts anything: each accessor reads or writes one field, and toString builds a debug text
 * from most of them.
 */
package com.galvovex.product.askgov.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance works only if the runtime lists stored in pics and videos are
 * themselves serializable, since every other field is a primitive or String.
 */
public class AskGovBean implements Serializable {
    public int fileId;
    public String version;
    public int articleType;
    public  String theContentUrl;
    public  String theShareUrl;
    public  String title;
    public String publishtime;
    public int sourceType;
    public String  content;
    public int countDiscuss;
    public int countPraise;
    public String imageUrl;
    public int groupId;
    public String groupName;
    public String isAnswered;
    /**
     * Declared as ArrayList rather than List, so getPics and setPics expose the concrete type and
     * callers must pass an ArrayList.
     */
    public ArrayList<String> pics;
    /**
     * Private like videos, so this value is reachable only through getPicBig and setPicBig, never
     * as a public field.
     */
    private String picBig;// 大图
    private List<Videos> videos;        //视频
    /**
     * aStatus is an int while status and currentStatus are strings; all three are stored
     * separately and nothing here derives one from another.
     */
    public int aStatus;
    public String status;
    public String currentStatus;
    public int isOpen;
    public int evaluation;
    public String regionName;
    public int regionId;
    public String department;
    public int departmentID;
    public String realName;
    public String phone;
    public String createTime;
    /**
     * This flag has no getter or setter and toString leaves it out, so callers must use the public
     * field directly.
     */
    public boolean newDiscuss;//是否有新增回复
    @Override
    public String toString() {
        // The text omits picBig, videos, aStatus, createTime and newDiscuss, so two beans that
        // differ only there print the same. currentStatus is printed without the quotes the other
        // strings get, and a null string prints as the word null.
        return "AskGovBean{" +
                "fileId=" + fileId +
                ", version='" + version + '\'' +
                ", articleType=" + articleType +
                ", theContentUrl='" + theContentUrl + '\'' +
                ", theShareUrl='" + theShareUrl + '\'' +
                ", title='" + title + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", sourceType=" + sourceType +
                ", content='" + content + '\'' +
                ", countDiscuss=" + countDiscuss +
                ", countPraise=" + countPraise +
                ", imageUrl='" + imageUrl + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", isAnswered='" + isAnswered + '\'' +
                ", pics=" + pics +
                ", status='" + status + '\'' +
                ", currentStatus=" + currentStatus +
                ", isOpen=" + isOpen +
                ", evaluation=" + evaluation +
                ", regionName='" + regionName + '\'' +
                ", regionId=" + regionId +
                ", department='" + department + '\'' +
                ", departmentID=" + departmentID +
                ", realName='" + realName + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing AskGovBean instance,
     * and Java serialization of a Videos object also writes that enclosing bean.
     */
    public class Videos implements Serializable
    {
        private String ref;
        /**
         * Each Videoarray entry carries its own ref besides this outer ref; nothing here links the
         * two or checks that they match.
         */
        private List<Videoarray> videoarray;

        public String getRef()
        {
            return ref;
        }

        public void setRef(String ref)
        {
            this.ref = ref;
        }

        public List<Videoarray> getVideoarray()
        {
            return videoarray;
        }

        public void setVideoarray(List<Videoarray> videoarray)
        {
            this.videoarray = videoarray;
        }
    }

    /**
     * One media item whose fields are independent strings. duration is kept as text, so a caller
     * doing arithmetic on it must parse it first.
     */
    public class Videoarray implements Serializable
    {
        private String imageUrl;
        private String videoUrl;
        private String title;
        private String duration;
        private String ref;

        public String getImageUrl()
        {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl)
        {
            this.imageUrl = imageUrl;
        }

        public String getVideoUrl()
        {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl)
        {
            this.videoUrl = videoUrl;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getDuration()
        {
            return duration;
        }

        public void setDuration(String duration)
        {
            this.duration = duration;
        }

        public String getRef()
        {
            return ref;
        }

        public void setRef(String ref)
        {
            this.ref = ref;
        }

    }
    /**
     * Wraps a list of beans in a public field with no accessors. Like the other nested types, it
     * is an inner class tied to an enclosing AskGovBean.
     */
    public class AskGovResponse implements Serializable
    {
        public List<AskGovBean> list;

    }

    /**
     * Each accessor from here on reads or writes exactly one field with no checks, so null strings
     * and any int value pass through unchanged.
     */
    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(String isAnswered) {
        this.isAnswered = isAnswered;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result change
     * this bean; setPics likewise keeps the caller's list.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public void setTheContentUrl(String theContentUrl) {
        this.theContentUrl = theContentUrl;
    }

    public String getTheShareUrl() {
        return theShareUrl;
    }

    public void setTheShareUrl(String theShareUrl) {
        this.theShareUrl = theShareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * As with getPics, the returned list is the bean's own, and it is null until setVideos stores
     * one.
     */
    public List<Videos> getVideos() {
        return videos;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    /**
     * The lowercase a after get keeps the JavaBeans property name as aStatus.
     */
    public int getaStatus() {
        return aStatus;
    }

    public void setaStatus(int aStatus) {
        this.aStatus = aStatus;
    }
}
