// Stand-in for the ShareSDK platform base class cn.sharesdk.framework.Platform (ShareSDK is served
// by no registry). A sign-in (showUser) answers as a user who cancelled it, unless a test's own call
// (signInAs) set a signed-in answer for the platform; a share (share) likewise answers cancelled,
// unless a test's own call (shareAnswers) set that shares are done.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    /** The action code of a sign-in (user information). */
    public static final int ACTION_USER_INFOR = 8;
    /** The action code of a share. */
    public static final int ACTION_SHARE = 9;
    private static boolean sharesDone;
    private static ShareParams lastShared;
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

    /** For tests: whether the next shares on any platform answer done (true) or cancelled (false, the start). */
    public static void shareAnswers(boolean done) {
        sharesDone = done;
    }

    /** For tests: what the last share handed to a platform. */
    public static ShareParams lastShared() {
        return lastShared;
    }

    /** What a share sends: title, text, link and picture address. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public String getTitle() {
            return (String) values.get("title");
        }

        public String getText() {
            return (String) values.get("text");
        }

        public String getUrl() {
            return (String) values.get("url");
        }
    }

    /** Shares on the platform: its listener hears done or cancelled, as a test set (shareAnswers). */
    public void share(ShareParams params) {
        lastShared = params;
        if (listener == null) {
            return;
        }
        if (sharesDone) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } else {
            listener.onCancel(this, ACTION_SHARE);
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
