package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * An attachment of a live entry (SeeLiving.attachments).
 */
public class SeeLivingAttachment implements Serializable {
}
