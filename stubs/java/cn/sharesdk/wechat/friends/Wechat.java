// Stand-in for the ShareSDK platform class cn.sharesdk.wechat.friends.Wechat (ShareSDK is served by no registry): only the
// platform name the app passes to its share helper.
package cn.sharesdk.wechat.friends;

public class Wechat extends cn.sharesdk.framework.Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
