package com.galvovex.product.home.bean;

/**
 * Event: the self-media subscriptions changed, so lists showing them redraw.
 */
public class ColumBean {
}
