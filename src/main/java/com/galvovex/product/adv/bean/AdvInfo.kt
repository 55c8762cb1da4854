/*
 * Parcelable advertising configuration record. @Parcelize generates its parcel code from the
 * primary constructor's properties.
 */
package com.galvovex.product.adv.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * desc  : 广告配置实例类
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AdvInfo(
    var titleShow: Int, var advId: String, var advName: String, var resourceId: String,
    var resourceName: String, var resourceUrl: String, var linkUrl: String? = "",
    var resourceDescription: String? = ""
) : Parcelable {

    /**
     * No-argument constructor that fills every field with 0 or an empty string.
     */
    constructor() : this(0, "", "", "", "", "", "", "")
}
