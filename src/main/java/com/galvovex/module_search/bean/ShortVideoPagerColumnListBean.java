/*
 * Holds a response envelope whose data is a list of column entries, together with code, status,
 * two message fields and a timestamp. It has no logic: each value is read and written only through
 * its plain getter and setter. Unset fields keep Java defaults, which are 0 for ints and null for
 * strings and for the list.
 */
package com.galvovex.module_search.bean;

import java.util.List;

public class ShortVideoPagerColumnListBean {

    private int code;
    /**
     * message and msg are separate fields; setting one does not fill the other.
     */
    private String message;
    private String msg;
    private int status;
    private String timestamp;
    /**
     * Stays null until set. getData returns this same list object, so changes made through the
     * returned list are seen by the bean.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be constructed on its own without an envelope instance.
     */
    public static class DataBean {

        /**
         * Spelled createTimed, unlike updateTime; any mapping by field name has to use this exact
         * spelling.
         */
        private String createTimed;
        private int del;
        private String des;
        private int id;
        private int isShow;
        private int isUse;
        private int level;
        private String merge;
        /**
         * Declared as Object, so its runtime type is whatever the setter or the mapper supplied;
         * callers must check the type before casting.
         */
        private Object mergeName;
        private String name;
        private int pid;
        private int siteId;
        private int topNum;
        private int type;
        private String updateTime;

        public String getCreateTimed() {
            return createTimed;
        }

        public int getDel() {
            return del;
        }

        public String getDes() {
            return des;
        }

        public int getId() {
            return id;
        }

        public int getIsShow() {
            return isShow;
        }

        public int getIsUse() {
            return isUse;
        }

        public int getLevel() {
            return level;
        }

        public String getMerge() {
            return merge;
        }

        public Object getMergeName() {
            return mergeName;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public int getSiteId() {
            return siteId;
        }

        public int getTopNum() {
            return topNum;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTimed(String createTimed) {
            this.createTimed = createTimed;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMerge(String merge) {
            this.merge = merge;
        }

        public void setMergeName(Object mergeName) {
            this.mergeName = mergeName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public void setTopNum(int topNum) {
            this.topNum = topNum;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
