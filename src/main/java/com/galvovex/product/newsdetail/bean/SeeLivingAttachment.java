package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An attachment of a live entry (SeeLiving.attachments).
 */
public class SeeLivingAttachment implements Serializable {
    private List<String> pics;

    /** The addresses of its pictures. */
    public List<String> getPics() {
        return pics;
    }
}
