package com.galvovex.lib_framework.bean

class BaseStandardResp<T>{
    var data : T? = null
    var status : Int = -1
    var message : String = ""

    /**
     * Only status 0 is success; a response without a status keeps -1 and is not OK.
     */
    fun isOK(): Boolean {
        return status == 0
    }
}
