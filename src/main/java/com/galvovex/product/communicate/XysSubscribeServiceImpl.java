package com.galvovex.product.communicate;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.XysSubscribeService;

/**
 * The self-media (xys) subscription provider; its interface asks for nothing beyond IProvider.
 */
@Route(path = "/app/service/xys_sub")
public class XysSubscribeServiceImpl implements XysSubscribeService {

    @Override
    public void init(Context context) {
    }
}
