package com.galvovex.product.subscribe.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category of self-media accounts (getCats): its id, name and the categories under it, whose
 * accounts the add-subscription pages list.
 */
public class CatBean implements Serializable {
    private int catID;
    private String catName;
    private ArrayList<ChildrenEntity> children;

    public int getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<ChildrenEntity> getChildren() {
        return children;
    }

    /** A category under a category. */
    public static class ChildrenEntity implements Serializable {
        private int catID;
        private String catName;

        public int getCatID() {
            return catID;
        }

        public String getCatName() {
            return catName;
        }
    }
}
