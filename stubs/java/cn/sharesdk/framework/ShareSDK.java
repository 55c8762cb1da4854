// Stand-in for ShareSDK's entry point cn.sharesdk.framework.ShareSDK (served by no registry):
// getPlatform gives the stand-in platform of that name, whose app is never reachable.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(final String name) {
        if (cn.sharesdk.wechat.friends.Wechat.NAME.equals(name)) {
            return new cn.sharesdk.wechat.friends.Wechat();
        }
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }
}
