package com.galvovex.reader.common;

import com.galvovex.product.ReaderApplication;

import net.HttpService;

import callback.RequestCallback;

/**
 * Member actions sent to the member service: behaviour records (type "2" is a sign-in) and score
 * refreshes. Answers are not awaited.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private String base() {
        return ReaderApplication.getInstace().getString(com.galvovex.product.R.string.app_global_address);
    }

    private String uid;

    /**
     * The uid of the signed-in member, kept for later requests.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Records a sign-in: type "1" the first one of a new member, "2" a later one.
     */
    public void recordLogin(String type, String uid) {
        recordBehavior(type, uid);
    }

    /**
     * Keeps the uid of the signed-in member.
     */
    public void recordUserId(String uid) {
        setUid(uid);
    }

    public void recordBehavior(String type, String uid) {
        send(base() + "recordBehavior?type=" + type + "&uid=" + uid);
    }

    public void updateScore(String uid) {
        send(base() + "getUserScore?uid=" + uid);
    }

    private void send(String url) {
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /** Same as updateScore: the member service refreshes the member's score. */
    public void refreshAccount(String uid) {
        updateScore(uid);
    }
}
