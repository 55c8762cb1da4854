// Stand-in for the ShareSDK platform base class cn.sharesdk.framework.Platform (ShareSDK is served
// by no registry). A sign-in (showUser) answers as a user who cancelled it, unless a test's own call
// (signInAs) set a signed-in answer for the platform.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    /** The action code of a sign-in (user information). */
    public static final int ACTION_USER_INFOR = 8;
    private static final Map<String, HashMap<String, Object>> signedIn = new HashMap<>();
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /**
     * For tests: the next sign-ins on the platform of that name answer as this user (userId and
     * userName for the platform's PlatformDb, the rest as the platform's user information); null
     * puts the cancelled answer back.
     */
    public static void signInAs(String platformName, HashMap<String, Object> user) {
        if (user == null) {
            signedIn.remove(platformName);
        } else {
            signedIn.put(platformName, user);
        }
    }

    /** The platform's app counts as installed: its sign-in answers through showUser. */
    public boolean isClientValid() {
        return true;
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
        HashMap<String, Object> user = signedIn.get(getName());
        if (listener == null) {
            return;
        }
        if (user == null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        } else {
            db.userId = (String) user.get("userId");
            db.userName = (String) user.get("userName");
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(user));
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
