package events;

import com.galvovex.product.memberCenter.beans.Account;

/**
 * Events of the member screens: a code with its message, and the nested events for login,
 * registration, phone binding and password changes. The message of the latest event is also
 * kept in the static message, which screens read as AccountEvents.message.
 */
public class AccountEvents {
    public int code;
    public static String message;

    public AccountEvents(int code, String message) {
        this.code = code;
        AccountEvents.message = message;
    }

    /**
     * A code of one screen's own progress with its message (also kept in the static message).
     * These are no AccountEvents: the login screens, which hear AccountEvents, must not take one
     * screen's codes for theirs.
     */
    public static class CodeEvent {
        public int code;
        public String message;

        public CodeEvent(int code, String message) {
            this.code = code;
            this.message = message;
            AccountEvents.message = message;
        }
    }

    /** Progress of a registration (codes of NewRegisterActivity2). */
    public static class StatusEvent extends CodeEvent {
        public StatusEvent(int code, String message) {
            super(code, message);
        }
    }

    /** Progress of binding a phone number (codes of BindPhoneActivity). */
    public static class BindPhoneEvent extends CodeEvent {
        public BindPhoneEvent(int code, String message) {
            super(code, message);
        }
    }

    /** Progress of a password reset (codes of DealForgetPWActivity). */
    public static class ForgetPasswordEvent extends CodeEvent {
        public ForgetPasswordEvent(int code, String message) {
            super(code, message);
        }
    }

    /** Result of a password change. */
    public static class PasswordUpdateEvent extends CodeEvent {
        public boolean success;

        public PasswordUpdateEvent(boolean success, String message) {
            super(success ? 1 : 0, message);
            this.success = success;
        }
    }

    /** The signed-in account changed; null after a logout. */
    public static class LoginInfoEvent {
        public Account account;

        public LoginInfoEvent(Account account) {
            this.account = account;
        }
    }

    /** The login screen closed. */
    public static class LoginPageExitEvent {
    }

    /** A sign-in or a change to the member's account (a campaign sign-up: true). */
    public static class LoginEvent {
        public boolean success;

        public LoginEvent(boolean success) {
            this.success = success;
        }
    }

    /** New red-dot (unread) state in the tab config. */
    public static class RedDotEvent {
    }
    /** An article was followed (praised) on its detail page. */
    public static class FollowEvent {
        public int fileId;

        public FollowEvent(int fileId) {
            this.fileId = fileId;
        }
    }

    /** Asks the shown list to scroll to its top. */
    public static class ScrollToTopEvent {
    }

    /** The chosen columns changed (true) or were loaded unchanged (false). */
    public static class ColumnsChangedEvent {
        public boolean changed;

        public ColumnsChangedEvent(boolean changed) {
            this.changed = changed;
        }
    }

    /** Asks the column bar to show or hide its red dot again. */
    public static class RedDocRefreshEvent {
    }

    /** A location column was picked; it replaces the location slot of the column bar. */
    public static class SelectedColumnEvent {
        public com.galvovex.product.bean.Column column;

        public SelectedColumnEvent(com.galvovex.product.bean.Column column) {
            this.column = column;
        }
    }

    /** Asks the service page to load its columns again (sticky: also heard by a page opened later). */
    public static class RefreshColumnEvent {
    }
    /** A question topic was followed or unfollowed on its detail page. */
    public static class DetailFollowEvent {
        public com.galvovex.product.question.bean.QuestionListBean bean;

        public DetailFollowEvent(com.galvovex.product.question.bean.QuestionListBean bean) {
            this.bean = bean;
        }
    }

    /** A question topic was followed or unfollowed on its detail screen. */
    public static class QuestionFollowEvent {
        public com.galvovex.product.question.bean.QuestionListBean bean;
        public String message;

        public QuestionFollowEvent(com.galvovex.product.question.bean.QuestionListBean bean, String message) {
            this.bean = bean;
            this.message = message;
        }
    }

    /** The number of answers of the question shown. */
    public static class AnswerCountEvent {
        public int count;
    }

    /** A question topic was followed (isFollow) or unfollowed. */
    public static class FollowStateEvent {
        public int fileId;
        public boolean isFollow;

        public FollowStateEvent(int fileId, boolean isFollow) {
            this.fileId = fileId;
            this.isFollow = isFollow;
        }

        public int getFileId() {
            return fileId;
        }
    }

    /** Asks the question list to scroll to its top. */
    public static class ListToTopEvent {
    }
}
