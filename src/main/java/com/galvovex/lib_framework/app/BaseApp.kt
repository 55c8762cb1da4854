/*
 * An Application subclass that, in onCreate, publishes itself as the companion instance and then
 * initializes ARouter. Because instance is lateinit, reading it or calling getInstance before
 * onCreate throws. baseUrl just returns label, which starts empty.
 */
package com.galvovex.lib_framework.app

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter

@Suppress("JAVA_CLASS_ON_COMPANION")
open class BaseApp : Application() {

    companion object {
        @get:JvmName("instance")
        lateinit var instance: BaseApp
        fun getInstance(): BaseApp = instance
        @JvmField var mode = 1
        @JvmField var initialized = false
        @JvmField val storage = AppStorage()
    }

    @JvmField var ready = false
    @JvmField var label = ""
    /** The address the H5 pages (dist/index.html) are under: the config's rootUrl, set as label. */
    val baseUrl: String get() = label

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
    }

}
