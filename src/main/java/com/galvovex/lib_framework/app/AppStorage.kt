package com.galvovex.lib_framework.app

/**
 * Where the app keeps its own files: the app's external files directory, or its internal files
 * directory when no external storage is mounted. Needs BaseApp.instance to be set (onCreate).
 */
class AppStorage {

    fun getSdcardPath(): String {
        val app = BaseApp.instance
        return (app.getExternalFilesDir(null) ?: app.filesDir).path
    }
}
