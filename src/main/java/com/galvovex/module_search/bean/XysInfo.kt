/*
 * Data for one followable item; isFollow of 0 means it is not yet followed.
 */
package com.galvovex.module_search.bean

data class XysInfo(
    var id :Int,
    var topic:String? ,
    var icon :String? ,
    var isFollow :Int
)
