// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (served by no registry): the signed-in
// platform user, none here.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserName() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
