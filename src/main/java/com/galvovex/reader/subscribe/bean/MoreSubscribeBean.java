/*
 * Gson fills the bean from the reply. Each category pairs its own column bean with the list of
 * columns under it.
 */
package com.galvovex.reader.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All subscription columns by category (getMoreSubCols): each category column with its columns.
 */
public class MoreSubscribeBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * The initializer keeps the list empty when the reply lacks sortSubCols, because Gson builds
     * the bean through its no-argument constructor.
     */
    private List<SortSubColsBean> sortSubCols = new ArrayList<>();

    public static MoreSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MoreSubscribeBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SortSubColsBean> getSortSubCols() {
        // An explicit JSON null still leaves the field null, so the getter returns an empty list
        // in that case.
        return sortSubCols != null ? sortSubCols : new ArrayList<SortSubColsBean>();
    }

    public static class SortSubColsBean implements Serializable {
        private SubColumnBean sortSubColum;
        private List<SubColumnBean> subCols = new ArrayList<>();

        public SubColumnBean getSortSubColum() {
            return sortSubColum;
        }

        public List<SubColumnBean> getSubCols() {
            // The same guard applies to a category's list of columns.
            return subCols != null ? subCols : new ArrayList<SubColumnBean>();
        }
    }
}
