package com.galvovex.product.welcome.beans;

import java.util.List;
import java.util.Map;

/**
 * Reply of the ad service's getStartPagesAll: status 0 on success, and the start-page ads.
 */
public class AdvStartPagesAllBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdvsBean> advs;

        public List<AdvsBean> getAdvs() {
            return advs;
        }

        /**
         * One ad: type 2 has a picture per screen proportion (resourcePaths: proportion, as
         * height / width text, to address), the others one resourceUrl.
         */
        public static class AdvsBean {
            private int type;
            private String resourceUrl;
            private Map<String, String> resourcePaths;

            public int getType() {
                return type;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public Map<String, String> getResourcePaths() {
                return resourcePaths;
            }
        }
    }
}
