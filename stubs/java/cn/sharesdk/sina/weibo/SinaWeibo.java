// Stand-in for the ShareSDK platform class cn.sharesdk.sina.weibo.SinaWeibo (ShareSDK is served by no registry): only the
// platform name the app passes to its share helper.
package cn.sharesdk.sina.weibo;

public class SinaWeibo extends cn.sharesdk.framework.Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
