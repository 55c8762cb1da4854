// Stand-in for the ShareSDK platform class cn.sharesdk.wechat.moments.WechatMoments (ShareSDK is served by no registry): only the
// platform name the app passes to its share helper.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
