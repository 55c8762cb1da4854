/*
 * Carries an article's discussion, praise and click counts as read from the news service. The
 * counts are fixed at construction, and the class offers only getters.
 */
package com.galvovex.reader.newsdetail.bean;

/**
 * An article's counts as the news service reports them (countDiscuss, countPraise, countClick).
 */
public class ArticalStatCountBean {
    private int countDiscuss;
    private int countPraise;
    private int countClick;

    public ArticalStatCountBean(int countDiscuss, int countPraise, int countClick) {
        this.countDiscuss = countDiscuss;
        this.countPraise = countPraise;
        this.countClick = countClick;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountClick() {
        return countClick;
    }
}
