package com.galvovex.product.digital.epaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pages (layouts) of one e-paper issue, each with the address of its picture.
 */
public class EPaperLayoutResponse implements Serializable {
    public List<Layout> layouts;

    public static class Layout implements Serializable {
        public String picUrl;
    }
}
