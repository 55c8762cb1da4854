/*
 * Holds the self-media accounts the subscription service returns: the outer bean carries a list of
 * XYEntity, each an account's id, name (topic), description and icon. objectFromData parses a
 * single account from JSON with Gson.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The self-media accounts (XY accounts) the subscription service lists.
 */
public class XYSelfMediaBean implements Serializable {
    /** One page of a category's accounts. */
    private java.util.ArrayList<XYEntity> xys;

    public java.util.ArrayList<XYEntity> getXys() {
        return xys;
    }

    /** One self-media account: its id, name (topic), description and icon. */
    public static class XYEntity implements Serializable {
        private String xyID;
        private String topic;
        private String description;
        private String icon;

        /**
         * Gson matches JSON keys to field names, so keys must be exactly xyID, topic, description
         * and icon. Other keys are ignored, missing ones stay null, and null or empty input
         * returns null.
         */
        public static XYEntity objectFromData(String str) {
            return new Gson().fromJson(str, XYEntity.class);
        }

        public String getXyID() {
            return xyID;
        }

        public void setXyID(String xyID) {
            this.xyID = xyID;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
