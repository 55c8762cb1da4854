/*
 * Holds one question topic from the question lists. The title, content, image, group, answerer,
 * publish time and fan count have setters; the answerer picture, status, attentions, question
 * count and closed flag are read-only. getFirstImageUrl picks one picture out of the
 * comma-separated imgUrl, and getPubtime/setPubtime front the publishtime field.
 */
package com.galvovex.product.question.bean;

import java.io.Serializable;

/**
 * One question topic of the question lists (getQaList / getMyQa of the news service).
 */
public class QuestionListBean implements Serializable {
    private int fileId;
    private String title;
    private String content;
    private String imgUrl;
    private String group;
    private String answerer;
    /** The answerer's picture. */
    private String answererPicUrl;
    private String publishtime;
    /**
     * Kept as a long, unlike the string counts below.
     */
    private long countFan;
    /** Review state of a member's own question: "0" pending, "1" approved, "2" rejected. */
    private String status;
    /**
     * Kept as a string, as delivered, like questionCounts.
     */
    private String attentions;
    private String questionCounts;
    private boolean questionClosed;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The first picture of the topic; imgUrl may hold several, comma-separated. */
    public String getFirstImageUrl() {
        // Null, empty or whitespace-only imgUrl gives null, not an empty string.
        if (imgUrl == null || imgUrl.trim().isEmpty()) {
            return null;
        }
        // Example: " a.jpg , b.jpg" gives "a.jpg". A leading comma, as in ",b.jpg", gives an empty
        // string, because the first split piece is empty.
        return imgUrl.split(",")[0].trim();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAnswerer() {
        return answerer;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }

    public String getAnswererPicUrl() {
        return answererPicUrl;
    }

    /**
     * The accessor name differs from the field, so anything that maps by field name uses
     * publishtime.
     */
    public String getPubtime() {
        return publishtime;
    }

    public void setPubtime(String pubtime) {
        this.publishtime = pubtime;
    }

    public long getCountFan() {
        return countFan;
    }

    public void setCountFan(long countFan) {
        this.countFan = countFan;
    }

    public String getStatus() {
        return status;
    }

    public String getAttentions() {
        return attentions;
    }

    public String getQuestionCounts() {
        return questionCounts;
    }

    public boolean isQuestionClosed() {
        return questionClosed;
    }
}
