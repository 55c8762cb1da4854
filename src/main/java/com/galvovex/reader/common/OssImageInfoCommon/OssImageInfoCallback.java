package com.galvovex.reader.common.OssImageInfoCommon;

/**
 * Told the size and format of a picture on the picture server, or null when they could not be had.
 */
public interface OssImageInfoCallback {
    void getOssImageInfo(OssImageInfoBean ossImageInfoBean);
}
