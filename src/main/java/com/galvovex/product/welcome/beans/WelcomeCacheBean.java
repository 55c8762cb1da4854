package com.galvovex.product.welcome.beans;

/**
 * Name of a start-screen file kept in the cache folder.
 */
public class WelcomeCacheBean {
    private String name;

    public WelcomeCacheBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
