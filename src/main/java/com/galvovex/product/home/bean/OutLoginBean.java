package com.galvovex.product.home.bean;

/**
 * Posted when the member logged out, so the home screens refresh.
 */
public class OutLoginBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
