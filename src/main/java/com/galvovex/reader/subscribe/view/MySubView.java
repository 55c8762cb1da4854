package com.galvovex.reader.subscribe.view;

/**
 * The user's subscriptions (the server's reply text, "" for none).
 */
public interface MySubView extends SubBaseView {
    void getMySubscribe(String result);
}
