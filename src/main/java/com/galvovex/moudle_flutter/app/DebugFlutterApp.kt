/*
 * Debug application that starts Flutter initialization through its own FlutterApp once the base
 * application startup has run.
 */
package com.galvovex.moudle_flutter.app

import com.galvovex.lib_framework.app.BaseApp

class DebugFlutterApp : BaseApp() {
    private val flutterApp = FlutterApp()
    override fun onCreate() {
        super.onCreate()
        flutterApp.initFlutter(this)
    }
}
