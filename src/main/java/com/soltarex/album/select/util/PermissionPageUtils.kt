/*
 * Launches another installed app by package name and falls back to the settings screen of the
 * calling app when that is not possible. launchPackage looks up the package, queries its launcher
 * activities, logs them and starts the first match through an explicit component. openAppSettings
 * is the fallback for every failed step, and CapaPermissionDeniedLayout also calls it directly.
 */
package com.soltarex.album.select.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri

import app.log.AppLogger

class PermissionPageUtils(val context: Context) {

    val logTag = "PermissionPageManager"
    val targetPackage = "com.example.campus"

    //启动APP
    fun launchPackage(packageName: String) {
        // info stays null when the lookup throws NameNotFoundException, and that sends control to
        // the settings fallback below.
        var info: PackageInfo? = null
        try {
            info = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (info == null) {
            openAppSettings()
            return
        }
        // Filtering by package and CATEGORY_LAUNCHER limits the query to that app's launcher entry
        // points, so an app with none yields an empty list.
        val resolveIntent = Intent(Intent.ACTION_MAIN, null)
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        resolveIntent.setPackage(info.packageName)
        val resolveInfoList =
            context.packageManager.queryIntentActivities(resolveIntent, 0)
        AppLogger.error(logTag, "resolveInfoList" + resolveInfoList.size)
        for (i in resolveInfoList.indices) {
            AppLogger.error(
                logTag,
                resolveInfoList[i].activityInfo.packageName + resolveInfoList[i].activityInfo.name
            )
        }
        // Only the first resolved activity is used; when an app has several launcher activities,
        // whichever the package manager returns first wins.
        if (resolveInfoList.iterator().hasNext()) {
            val resolveInfo = resolveInfoList.iterator().next()
            if (resolveInfo != null) {
                val packageNamei = resolveInfo.activityInfo.packageName
                val classNamei = resolveInfo.activityInfo.name
                val launchIntent = Intent(Intent.ACTION_MAIN)
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // An explicit ComponentName makes the intent target exactly that activity instead
                // of being resolved again.
                launchIntent.component = ComponentName(packageNamei, classNamei)
                try {
                    context.startActivity(launchIntent)
                } catch (e: Exception) {
                    openAppSettings()
                    e.printStackTrace()
                }
            } else {
                openAppSettings()
            }
        } else {
            openAppSettings()
        }
    }

    //打开APP设置页面
    fun openAppSettings() {
        // The URI is built from the calling context's own package, not the one passed to
        // launchPackage, so the fallback always shows this app's details page.
        val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        localIntent.data = Uri.fromParts("package", context.packageName, null)
        try {
            context.startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
