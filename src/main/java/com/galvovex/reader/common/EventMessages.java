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
}
