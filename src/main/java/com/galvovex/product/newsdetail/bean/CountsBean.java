package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * The counts of an article (reads, comments, praise) that EventMessage.CountsMessage carries to
 * the screens showing them.
 */
public class CountsBean implements Serializable {
}
