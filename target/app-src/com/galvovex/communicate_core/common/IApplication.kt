package com.galvovex.communicate_core.common

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Empty ARouter provider interface; it declares nothing beyond IProvider.
 */
interface IApplication : IProvider {
}
