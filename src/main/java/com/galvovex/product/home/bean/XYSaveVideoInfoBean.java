package com.galvovex.product.home.bean;

/**
 * The answer of the video upload service: list holds the saved video's reference.
 */
public class XYSaveVideoInfoBean {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
