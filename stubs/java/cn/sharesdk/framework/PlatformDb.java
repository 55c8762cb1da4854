// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (served by no registry): the signed-in
// platform user: set by a signed-in answer of Platform.showUser, else none.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
