package com.galvovex.reader.subscribe.view;

/**
 * The recommended subscription columns (the server's reply text, "" for none).
 */
public interface MySubscribeView extends SubBaseView {
    void getRecSubColumns(String result);
}
