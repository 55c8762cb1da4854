package com.galvovex.reader.subscribe.view;

/**
 * Subscription columns found by name (the server's reply text, "" for none).
 */
public interface SubSearchView extends SubBaseView {
    void searchSubColumnsView(String result);
}
