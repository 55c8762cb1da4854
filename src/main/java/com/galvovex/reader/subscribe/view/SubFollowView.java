package com.galvovex.reader.subscribe.view;

/**
 * A screen that follows and unfollows subscription columns (the answers come to the request's
 * callback).
 */
public interface SubFollowView extends SubBaseView {
}
