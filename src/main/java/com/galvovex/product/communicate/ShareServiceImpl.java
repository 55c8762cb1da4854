package com.galvovex.product.communicate;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.ShareService;
import com.galvovex.communicate_core.bean.ShareCommBean;

import share.ShareHelper;

/**
 * Shares what the other modules hand over (title, text, link, image) the way the app's screens
 * share.
 */
@Route(path = "/app/service/share")
public class ShareServiceImpl implements ShareService {

    @Override
    public void share(Context context, ShareCommBean bean) {
        ShareHelper.getInstance(context).share(bean.getTitle(), bean.getText(), "", bean.getImageUrl(), bean.getUrl());
    }

    @Override
    public void init(Context context) {
    }
}
