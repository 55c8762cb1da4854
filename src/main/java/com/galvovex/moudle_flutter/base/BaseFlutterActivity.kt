/*
 * Flutter activity base that requests runtime permissions through EasyPermissions and runs a
 * caller's callback once they are held. startPermissionRequest stores the permissions, the
 * callback and a required flag, then checkAndRequestPermissions either calls back at once or asks
 * the system. System results are forwarded to EasyPermissions. On a full grant it reruns the
 * annotated check; on a denial it reaches onPermissionsDenied, which opens the app settings
 * dialog. The return from settings arrives in onActivityResult under the same request code, 180.
 */
package com.galvovex.moudle_flutter.base

import android.content.Intent

import io.flutter.embedding.android.FlutterActivity

import utils.LogUtils

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

open abstract class BaseFlutterActivity : FlutterActivity(),
    EasyPermissions.PermissionCallbacks {
    private var permissionCallback: () -> Unit = {}
    private var finishOnDenied = false
    private var pendingPermissions: Array<String>? = null
    /**
     * EasyPermissions calls this method again once every permission of request 180 is granted. On
     * that pass hasPermissions is true, so the callback runs.
     */
    @AfterPermissionGranted(180)
    private fun checkAndRequestPermissions() {
        // A null or empty pending array does nothing, so no callback runs.
        pendingPermissions?.takeIf { it.isNotEmpty() }?.let { perms ->
            if (EasyPermissions.hasPermissions(this, *perms)) {
                permissionCallback()
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限",
                    180, *perms
                )
            }
        }
    }

    /**
     * The settings dialog uses request code 180, so its result is handled by the 180 branch of
     * onActivityResult.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        AppSettingsDialog.Builder(this).setTitle("权限缺失提示").setRationale("应用需要授予部分权限，为了保证应用正常运行，\n请授予应用相关权限")
            .setRequestCode(180).build().show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogUtils.d("已经获得权限" + perms)
    }

    fun startPermissionRequest(
        permissions: Array<String>, dependPermissions: Boolean, callback: () -> Unit
    ) {
        permissionCallback = callback
        // This flag is read only in onActivityResult, where it decides whether the screen
        // finishes.
        finishOnDenied = dependPermissions
        pendingPermissions = permissions
        checkAndRequestPermissions()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            180 -> {
                // On -3, the screen closes only if the caller marked the permissions as required.
                // Any other result runs the callback only if the permissions are now granted.
                if (-3 == resultCode) {
                    if (finishOnDenied) {
                        finish()
                    }
                } else if (pendingPermissions?.takeIf { it.isNotEmpty() }
                        ?.let { EasyPermissions.hasPermissions(this, *it) } == true) {
                    permissionCallback()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
