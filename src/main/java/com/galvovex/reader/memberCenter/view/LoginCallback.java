package com.galvovex.reader.memberCenter.view;

import com.galvovex.reader.memberCenter.beans.Account;

/**
 * Told how a sign-in ended: the account (null when it failed) and whether it came from another
 * platform.
 */
public interface LoginCallback {
    void loginComplete(Account account, boolean isLoginOthers);
}
