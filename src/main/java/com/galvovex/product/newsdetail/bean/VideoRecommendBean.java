package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * A video recommended under a video article.
 */
public class VideoRecommendBean implements Serializable {
    public int relId;
    public String title;
    public String source;
    public String publishtime;
    public String picS;
}
