/*
 * Generic response holder. status starts at -1 and data at null until they are set.
 */
package com.galvovex.product.adv.bean

import com.galvovex.lib_framework.bean.BaseStandardResp as BaseResp

class BaseAdvBean<T> {
    var status: Int = -1
    var message: String? = ""
    var data: T? = null
    var x: BaseResp<T>? = null
}
