package com.galvovex.product.digital.epaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pages (layouts) of one e-paper issue (getPaperLayouts), each with the address of its picture
 * and its articles' areas (fractions of the page).
 */
public class EPaperLayoutResponse implements Serializable {
    public long paperId;
    public String paperName;
    public String date;
    public List<Layout> layouts;

    public static class Layout implements Serializable {
        public String name;
        public String picUrl;
        public List<Article> articles;
    }

    public static class Article implements Serializable {
        public int fileId;
        public String title;
        public float x;
        public float y;
        public float w;
        public float h;
    }
}
