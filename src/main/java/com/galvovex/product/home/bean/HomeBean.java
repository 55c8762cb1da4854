package com.galvovex.product.home.bean;

/**
 * Event: a home list has its adapter set up.
 */
public class HomeBean {
}
