// Stand-in for the ShareSDK platform class cn.sharesdk.tencent.qq.QQ (ShareSDK is served by no registry): only the
// platform name the app passes to its share helper.
package cn.sharesdk.tencent.qq;

public class QQ extends cn.sharesdk.framework.Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
