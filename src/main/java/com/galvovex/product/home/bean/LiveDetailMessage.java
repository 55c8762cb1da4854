package com.galvovex.product.home.bean;

import com.galvovex.product.newsdetail.bean.LivingResponse;

/**
 * Posted on the event bus with fresh data of a live broadcast for its open live screen.
 */
public class LiveDetailMessage {
    public LivingResponse livingResponse;

    public LiveDetailMessage(LivingResponse livingResponse) {
        this.livingResponse = livingResponse;
    }
}
