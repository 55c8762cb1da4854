package com.galvovex.communicate_core.app

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Empty ARouter provider; it only marks a service that ARouter can look up.
 */
interface SearchNewsService : IProvider {
}
