package com.galvovex.product.adv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The picture adverts of a column, as the advert request answers them: {"photos": [{"titleShow":
 * 1 to show the advert's name as the page title, "advs": [AdvInfo {"resourceName", "resourceUrl",
 * "linkUrl", ...}, ...]}, ...]}.
 */
public class ImageAdvDataBean implements Serializable {
    public List<PhotosBean> photos;

    public static class PhotosBean implements Serializable {
        private int titleShow;
        private List<AdvInfo> advs;

        public int getTitleShow() {
            return titleShow;
        }

        public List<AdvInfo> getAdvs() {
            return advs;
        }
    }
}
