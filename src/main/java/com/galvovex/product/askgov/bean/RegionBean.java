package com.galvovex.product.askgov.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A region the ask-gov form offers (getCats type REGION), with its sub-regions.
 */
public class RegionBean implements Serializable {
    public int catID;
    public String catName;
    public List<Children> children;

    public List<Children> getChildren() {
        return children;
    }

    /** A sub-region. */
    public static class Children implements Serializable {
        public int catID;
        public String catName;
    }
}
