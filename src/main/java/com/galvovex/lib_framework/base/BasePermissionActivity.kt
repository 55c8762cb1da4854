/*
 * A base activity that runs a callback once a set of runtime permissions is held, using
 * EasyPermissions with request code 180 throughout. requestPermissions stores the permissions, the
 * callback and the dependPermissions flag. requestPermissionsInternal, onActivityResult and the
 * denial dialog all share that stored state. A denial opens the app-settings dialog under the same
 * code, so coming back from settings lands in onActivityResult, which checks again and may finish
 * the screen. On API 26, and on API 27 for translucent windows, screen orientation is cleared and
 * blocked through reflection.
 */
package com.galvovex.lib_framework.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.galvovex.lib_framework.R

import utils.LogUtils

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class BasePermissionActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Null until requestPermissions runs; requestPermissionsInternal and onActivityResult both
     * read it.
     */
    private var permissions: Array<String>? = null
    //权限获取失败， 是否关闭界面
    private var dependPermissions: Boolean = false
    /**
     * Starts as a no-op and is replaced on each requestPermissions call, so only the latest
     * callback runs.
     */
    private var callback = {}

    /**
     * With an empty array nothing is requested and the callback never runs; if every permission is
     * already held, the callback runs at once.
     */
    fun requestPermissions(permissions: Array<String>, dependPermissions: Boolean, callback: () -> Unit) {
        this.callback = callback
        this.dependPermissions = dependPermissions
        this.permissions = permissions
        requestPermissionsInternal()
    }

    /**
     * The annotation makes EasyPermissions call this method again when request 180 is granted, so
     * the callback then runs through the hasPermissions branch.
     */
    @AfterPermissionGranted(180)
    private fun requestPermissionsInternal() {
        val permissions = this.permissions
        if (permissions == null || permissions.isEmpty())
            return
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            // Have permission, do the thing!
            callback()
        } else {
            EasyPermissions.requestPermissions(this, "应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限", 180, *permissions)
        }
    }

    /**
     * Sets the private mActivityInfo orientation to SCREEN_ORIENTATION_UNSPECIFIED by reflection;
     * returns false if the field can't be read or written.
     */
    fun resetScreenOrientation(): Boolean {
        try {
            val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
            activityInfoField.isAccessible = true
            val mActivityInfo = activityInfoField.get(this) as ActivityInfo
            mActivityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activityInfoField.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Reads the internal Window styleable array by reflection, resolves it against the current
     * theme and asks ActivityInfo.isTranslucentOrFloating; any exception leaves the result false.
     */
    fun isTranslucentWindow(): Boolean {
        var isTranslucentOrFloating = false
        try {
            //一个Class 类实例表示正在运行的Java应用程序中的类和接口。
            //Returns the Class object associated with the class or interface with the given string name.
            //返回与具有给定字符串名称的类或接口相关联的Class 对象。
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val windowStyleable = styleableClass.getField("Window")
            val windowStypeableObj = windowStyleable.get(null)
            val attrs = obtainStyledAttributes(windowStypeableObj as IntArray)
            try {
                //ActivityInfo这个隐藏类的方法
                //Class类中有一种方法叫做getMethod，它可以根据您指定的方法名称获取其中一个方法。
                val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                // invoke gets a null receiver, so this call only succeeds for a static method.
                isTranslucentOrFloating = m.invoke(null, attrs) as Boolean
                m.isAccessible = false
            } finally {
                // In finally so the TypedArray is recycled even when the reflective call throws.
                attrs.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }


    /**
     * Request code 180 makes the result of the settings screen come back through onActivityResult.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // This will display a dialog directing them to enable the permission in app settings.
        AppSettingsDialog.Builder(this)
            .setThemeResId(R.style.permissionStyle)
            .setTitle("权限缺失提示")
            .setRationale("应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限")//设置权限使用提示
            .setRequestCode(180)
            .setPositiveButton("去设置")//权限被拒绝 ，去设置页面
            .build().show()    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogUtils.d("已经获得权限" + perms)    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 180) {
            // With result code -3 the screen closes only when dependPermissions is set; any other
            // result runs the callback if the permissions are now held, else it is treated like -3.
            if (-3 == resultCode) {
                if (dependPermissions) {
                    finish()
                }
            } else {
                val permissions = this.permissions
                if (permissions != null && EasyPermissions.hasPermissions(this, *permissions)) {
                    callback()
                } else if (dependPermissions) {
                    finish()
                }
            }

        }
    }

    /**
     * API 26 always, and API 27 only for translucent or floating windows, get the orientation
     * reset before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isTranslucentWindow())
            ) {
            Log.d("", "api 27 全屏横竖屏切换 crash")
            resetScreenOrientation()
        }
        super.onCreate(savedInstanceState)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //必须在onRequestPermissionsResult回调加入EasyPermissions.onRequestPermissionsResult()，框架才会正常回调结果。
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Same condition as onCreate: on API 26, or on API 27 with a translucent window, the request
     * is only logged and never applied.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O
            && (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 || !isTranslucentWindow())
        ) {
            super.setRequestedOrientation(requestedOrientation)
        } else {
            Log.d("", "api 27 全屏横竖屏切换 crash")
        }

    }
}
