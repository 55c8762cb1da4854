package com.galvovex.communicate_core.app

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Empty ARouter provider with no methods beyond IProvider.
 */
interface XysSubscribeService : IProvider {
}
