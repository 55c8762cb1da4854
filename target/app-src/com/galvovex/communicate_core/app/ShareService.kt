package com.galvovex.communicate_core.app

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.galvovex.communicate_core.bean.ShareCommBean

/**
 * ARouter provider for sharing; the content to share arrives as a ShareCommBean.
 */
interface ShareService : IProvider {
    fun share(context: Context, bean: ShareCommBean)
}
