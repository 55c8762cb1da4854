package com.galvovex.product.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An announced live broadcast: its article, title, start time and kind (0 pictures and text,
 * 1 video).
 */
public class LiveNotivceModel implements Serializable {
    public int fileId;
    public String title;
    public String startTime;
    public int type;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    /**
     * The live-notice service's reply.
     */
    public static class LiveNotivceResponse {
        public ArrayList<LiveNotivceModel> list;
    }
}
