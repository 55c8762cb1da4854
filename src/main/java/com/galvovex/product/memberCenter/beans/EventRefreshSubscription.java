package com.galvovex.product.memberCenter.beans;

/**
 * Posted when the user's subscription list has been reloaded, so open lists refresh.
 */
public class EventRefreshSubscription {
}
