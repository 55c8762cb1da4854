// Stand-in for the ShareSDK platform base class cn.sharesdk.framework.Platform (ShareSDK is served
// by no registry). No platform app can be reached: isClientValid answers false and a sign-in
// (showUser) reports an error to the listener.
package cn.sharesdk.framework;

public abstract class Platform {
    /** The action code of a sign-in (user information). */
    public static final int ACTION_USER_INFOR = 8;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** Forgets the signed-in account of the platform (none is ever kept here). */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new UnsupportedOperationException(getName() + " sign-in is not available"));
        }
    }

    public PlatformDb getDb() {
        return db;
    }

    @Override
    public String toString() {
        return getName();
    }
}
