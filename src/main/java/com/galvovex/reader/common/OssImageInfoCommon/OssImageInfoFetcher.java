package com.galvovex.reader.common.OssImageInfoCommon;

import callback.RequestCallback;
import net.HttpService;

/**
 * Asks the picture server (OSS) for a picture's size and format: the picture's address with
 * "?x-oss-process=image/info". The callback gets the answer on the main thread, null on failure.
 */
public class OssImageInfoFetcher {
    private final OssImageInfoCallback callback;
    private boolean detached;

    public OssImageInfoFetcher(OssImageInfoCallback callback) {
        this.callback = callback;
    }

    public void fetch(String imageUrl) {
        requestImageInfo(imageUrl);
    }

    public void requestImageInfo(String imageUrl) {
        HttpService.getInstance().get(imageUrl + "?x-oss-process=image/info", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (detached) {
                    return;
                }
                OssImageInfoBean bean = null;
                try {
                    bean = OssImageInfoBean.objectFromData(result);
                } catch (RuntimeException e) {
                    bean = null;
                }
                callback.getOssImageInfo(bean != null && bean.getImageWidth() != null && bean.getImageHeight() != null ? bean : null);
            }

            @Override
            public void onFail(String error) {
                if (!detached) {
                    callback.getOssImageInfo(null);
                }
            }
        });
    }

    /** No answer reaches the callback after this. */
    public void detach() {
        detached = true;
    }
}
