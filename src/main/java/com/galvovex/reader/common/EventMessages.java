package com.galvovex.reader.common;

import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.beans.AccountBaseInfo;

/**
 * Events of the reader tree, posted on the EventBus.
 */
public class EventMessages {
    /** A sign-in progress message: its kind (logging in, done, error, cancelled) and text. */
    public int type;
    public String message;

    public EventMessages(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public static class LoginEvent {
        public Account account;

        public LoginEvent(Account account) {
            this.account = account;
        }
    }

    public static class LogoutEvent {
        public String message;

        public LogoutEvent(String message) {
            this.message = message;
        }
    }

    /** The country or region picked on the country code choice screen, and its area code. */
    public static class CountryCodeEvent {
        public String country;
        public String code;

        public CountryCodeEvent(String country, String code) {
            this.country = country;
            this.code = code;
        }
    }

    public static class LoginStateMessage {
        public boolean loggedIn;

        public LoginStateMessage(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }

    public static class UserInfoUpdateMessage {
        public boolean updated;

        public UserInfoUpdateMessage(boolean updated) {
            this.updated = updated;
        }
    }

    /**
     * Score news: addedScore is added to the total, score and totalScore replace it when >= 0,
     * inviteNum replaces the invite count when > 0.
     */
    public static class JiFenMessage {
        public int addedScore;
        public int score = -1;
        public int totalScore = -1;
        /** The same news under the names the user centre reads: added points and new total. */
        public int addScores;
        public int scores = -1;
        public int inviteNum;
        public String faceUrl;
        public String address;
        public AccountBaseInfo.InteractionEntity interaction;
    }

    /**
     * Asks the list of columnId (and of its child column, when given) to scroll to the top.
     */
    public static class TopStateEvent {
        public boolean isTop;
        public String columnId;
        public String childColumnId;
        /** Who asked, for the log. */
        public String tag;

        public TopStateEvent(boolean isTop, String columnId) {
            this.isTop = isTop;
            this.columnId = columnId;
        }

        public TopStateEvent(boolean isTop, String columnId, String childColumnId) {
            this(isTop, columnId);
            this.childColumnId = childColumnId;
        }
    }

    public static class HomeTitleMessage {
        public long columnId;
        public String title;

        public HomeTitleMessage(long columnId, String title) {
            this.columnId = columnId;
            this.title = title;
        }
    }

    public static class WebUrlMessage {
        public String url;

        public WebUrlMessage(String url) {
            this.url = url;
        }
    }

    public static class ReplyReadEvent {
        public boolean isRead;

        public ReplyReadEvent(boolean isRead) {
            this.isRead = isRead;
        }
    }

    /** A subscription screen closed after a follow change: the screens behind reload (refresh). */
    public static class BackStateEvent {
        public boolean refresh;
        public boolean state;
        public boolean needRefresh;

        public BackStateEvent(boolean refresh) {
            this.refresh = refresh;
            this.state = refresh;
            this.needRefresh = refresh;
        }
    }

    /** A tap on a subscription column's follow button: add (true) or cancel, and the column id. */
    public static class RecAddEvent {
        public boolean add;
        public String colsId;

        public RecAddEvent(boolean add, String colsId) {
            this.add = add;
            this.colsId = colsId;
        }
    }

    /** The last follow request went through (state): the selected row flips its state. */
    public static class RecStateEvent {
        public boolean state;

        public RecStateEvent(boolean state) {
            this.state = state;
        }
    }

    /** A follow went through (refresh): the selected row flips its state. */
    public static class SubFolEvent {
        public boolean refresh;

        public SubFolEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /** A column's follow state after a follow request: its id and the request type (1 add, 0 cancel). */
    public static class SubFolState {
        public boolean success;
        public String cid;
        public String type;

        public SubFolState(boolean success, String cid, String type) {
            this.success = success;
            this.cid = cid;
            this.type = type;
        }
    }

    /** A discussion was posted to a topic: its list reloads when needRefresh. */
    public static class TopicListUpdateEvent {
        public boolean needRefresh;

        public TopicListUpdateEvent(boolean needRefresh) {
            this.needRefresh = needRefresh;
        }
    }

    /** A discussion's new praise and comment counts, for the lists that show it. */
    public static class DiscussUpdatedEvent {
        public int discussId;
        public int praiseCount;
        public int commentCount;

        public DiscussUpdatedEvent(int discussId, int praiseCount, int commentCount) {
            this.discussId = discussId;
            this.praiseCount = praiseCount;
            this.commentCount = commentCount;
        }
    }

    /** The user's own discussions changed. */
    public static class MyDiscussUpdateEvent {
    }

    /** A redirect to another screen was asked for (url). */
    public static class RedirectMessage {
        public String url;

        public RedirectMessage(String url) {
            this.url = url;
        }
    }

    /** The praise count of an item (id) changed. */
    public static class PraiseChangedEvent {
        public int praiseCount;
        public String id;

        public PraiseChangedEvent(int praiseCount, String id) {
            this.praiseCount = praiseCount;
            this.id = id;
        }
    }

    /** A screen's top picture (from url) arrived: its bitmap, to show blurred when blur. */
    public static class TopImageEvent {
        public String url;
        public boolean blur;
        public android.graphics.Bitmap bitmap;

        public TopImageEvent(String url, boolean blur, android.graphics.Bitmap bitmap) {
            this.url = url;
            this.blur = blur;
            this.bitmap = bitmap;
        }
    }

    /** The home screen's toolbar: shown (isShow), with its shadow (hasShadow), at a scroll offset. */
    public static class ToolbarStateEvent {
        public boolean isShow;
        public boolean hasShadow;
        public int offset;

        public ToolbarStateEvent(boolean isShow, boolean hasShadow, int offset) {
            this.isShow = isShow;
            this.hasShadow = hasShadow;
            this.offset = offset;
        }
    }

    /** The user's topics changed: the my-topic lists reload when needRefresh. */
    public static class RefreshMyTopicEvent {
        public boolean needRefresh;

        public RefreshMyTopicEvent(boolean needRefresh) {
            this.needRefresh = needRefresh;
        }
    }
}
