package com.galvovex.product.memberCenter.beans;

/**
 * Event: playing media should stop (stop true).
 */
public class EventStopPaly {
    public boolean stop;

    public EventStopPaly(boolean stop) {
        this.stop = stop;
    }
}
