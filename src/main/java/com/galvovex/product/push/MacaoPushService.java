package com.galvovex.product.push;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务行为
 */
public final class MacaoPushService extends PushService {
}
