// Stand-in for the ShareSDK platform class cn.sharesdk.facebook.Facebook (served by no registry).
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}
