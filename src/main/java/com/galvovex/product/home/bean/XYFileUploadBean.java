package com.galvovex.product.home.bean;

/**
 * A file to upload (the sign-up form's video): its type and where it lies on the device.
 */
public class XYFileUploadBean {
    private int type;
    private String filePath;

    public XYFileUploadBean(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
