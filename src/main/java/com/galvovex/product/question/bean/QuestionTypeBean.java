/*
 * Holds one question category: an integer id paired with a display name, with plain getters and
 * setters.
 */
package com.galvovex.product.question.bean;

import java.io.Serializable;

/**
 * A question category: its id and name.
 */
public class QuestionTypeBean implements Serializable {
    private int catId;
    private String catName;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
