package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * The top discussion of a live entry (SeeLiving.topDiscuss).
 */
public class SeeLivingGroup implements Serializable {
}
