package com.galvovex.reader.newsdetail.bean;

import java.io.Serializable;

/**
 * The live broadcast a live screen opens: its article, link and title.
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public String linkID;
    public String title;
}
