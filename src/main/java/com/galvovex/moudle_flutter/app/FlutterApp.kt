/*
 * Routed application component whose initFlutter starts loading the Flutter engine for the given
 * Application; its IApplication init hook does nothing.
 */
package com.galvovex.moudle_flutter.app

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.galvovex.communicate_core.common.IApplication

import io.flutter.view.FlutterMain

@Route(path = "/flutter/app")
class FlutterApp : IApplication {
    fun initFlutter(app: Application) {
        FlutterMain.startInitialization(app)
    }

    override fun init(context: Context?) {
    }

}
