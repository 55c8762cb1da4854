package com.galvovex.lib_framework.app

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter

@Suppress("JAVA_CLASS_ON_COMPANION")
open class BaseApp : Application() {

    companion object {
        lateinit var instance: BaseApp
        @JvmField var mode = 1
        @JvmField var initialized = false
        @JvmField val storage = AppStorage()
    }

    @JvmField var ready = false
    @JvmField var label = ""

    override fun onCreate() {
        super.onCreate()
        // Set before ARouter.init so the companion instance is already available while init runs.
        instance = this
        ARouter.init(this)
    }

}
