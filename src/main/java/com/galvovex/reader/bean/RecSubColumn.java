package com.galvovex.reader.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A row recommending columns to subscribe to; its entries are the "recSubs" value of the list item.
 */
public class RecSubColumn {

    public static class RecSubsBean {
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String description;
        private int isHide;
        private boolean isSubscribed;

        /** The entries of a "recSubs" JSON array; null when it does not parse. */
        public static List<RecSubsBean> arrayRecSubsBeanFromData(String str) {
            try {
                return new Gson().fromJson(str, new TypeToken<List<RecSubsBean>>() {}.getType());
            } catch (Exception e) {
                return null;
            }
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }
}
