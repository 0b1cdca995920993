package com.soltarex.album.select.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.content.ActivityNotFoundException
import android.os.Build
import com.soltarex.utils.view.TopToast
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import app.log.AppLogger

class PermissionPageUtils(val context: Context) {

    val logTag = "PermissionPageManager"
    /**
     * Not read anywhere in this file.
     */
    val targetPackage = "com.example.campus"

    //启动APP
    fun launchPackage(packageName: String) {
        // Stays null when the package is not installed, since getPackageInfo throws
        // NameNotFoundException instead.
        var info: PackageInfo? = null
        try {
            info = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // An unknown package opens this app's own details page, not the target's.
        if (info == null) {
            openAppSettings()
            return
        }
        // Restricting the launcher query to one package means any activity returned belongs to it.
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
        // Only the first launcher activity is started; the loop above just logs all matches.
        if (resolveInfoList.iterator().hasNext()) {
            val resolveInfo = resolveInfoList.iterator().next()
            if (resolveInfo != null) {
                val packageNamei = resolveInfo.activityInfo.packageName
                val classNamei = resolveInfo.activityInfo.name
                val launchIntent = Intent(Intent.ACTION_MAIN)
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                launchIntent.component = ComponentName(packageNamei, classNamei)
                try {
                    context.startActivity(launchIntent)
                } catch (e: Exception) {
                    // Any failure to start the activity falls back to this app's settings page.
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
        val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        // The "package" scheme with context.packageName always targets this app's details page,
        // whatever package was asked for.
        localIntent.data = Uri.fromParts("package", context.packageName, null)
        try {
            context.startActivity(localIntent)
        } catch (e: Exception) {
            // A failure here is only printed; the user sees nothing.
            e.printStackTrace()
        }
    }

    /** Opens the maker's permission page for the app, else the app's settings page (the picker's permission button). */
    fun jumpPermissionPage() {
        val manufacturer = Build.MANUFACTURER
        AppLogger.warn(logTag, "jumpPermissionPage --- name : $manufacturer")
        // Opens the vendor's permission page, falling back to the default settings page.
        when (manufacturer) {
            // A null manufacturer goes straight to the default settings.
            null -> openAppSettings()
            "Coolpad" -> launchPackage("com.yulong.android.security:remote")
            "Xiaomi" -> {
                var reader: BufferedReader? = null
                // Only the first line of the property output is kept. An IOException
                // yields null.
                val rom: String? = try {
                    val inputStream = Runtime.getRuntime()
                        .exec("getprop ro.miui.ui.version.name")
                        .inputStream
                    reader = BufferedReader(InputStreamReader(inputStream), 1024)
                    val line = reader.readLine()
                    reader.close()
                    line
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } finally {
                    try {
                        reader!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                AppLogger.warn(logTag, "goMiaoMiManager --- rom : $rom")
                val intent = Intent()
                try {
                    // The ROM string is compared exactly. Any other value, including null
                    // when the read failed, opens the default settings.
                    if (rom == "V6" || rom == "V7") {
                        intent.action = "miui.intent.action.APP_PERM_EDITOR"
                        intent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                        )
                        intent.putExtra("extra_pkgname", targetPackage)
                        context.startActivity(intent)
                    } else if (rom == "V8" || rom == "V9") {
                        intent.action = "miui.intent.action.APP_PERM_EDITOR"
                        intent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        )
                        intent.putExtra("extra_pkgname", targetPackage)
                        context.startActivity(intent)
                    } else {
                        openAppSettings()
                    }
                } catch (e: ActivityNotFoundException) {
                    openAppSettings()
                }
            }
            "LG" -> {
                try {
                    val intent = Intent(targetPackage)
                    intent.component = ComponentName(
                        "com.android.settings",
                        "com.android.settings.GuidePreferenceMgr\$AccessLockSummaryActivity"
                    )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    TopToast.show(context, "\u8df3\u8f6c\u5931\u8d25")
                    e.printStackTrace()
                    openAppSettings()
                }
            }
            "OPPO" -> launchPackage("com.coloros.safecenter")
            "Sony" -> {
                try {
                    val intent = Intent(targetPackage)
                    intent.component = ComponentName(
                        "com.sonymobile.cta",
                        "com.sonymobile.cta.SomcCTAMainActivity"
                    )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    TopToast.show(context, "\u8df3\u8f6c\u5931\u8d25")
                    e.printStackTrace()
                    openAppSettings()
                }
            }
            "vivo" -> launchPackage("com.bairenkeji.icaller")
            "Meizu" -> {
                try {
                    val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.putExtra("packageName", targetPackage)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    openAppSettings()
                }
            }
            "samsung" -> openAppSettings()
            "HUAWEI" -> {
                // HarmonyOS devices report their brand through BuildEx.getOsBrand().
                val isHarmonyOs = try {
                    // Any Throwable counts as "not that OS", whether the class is missing,
                    // the method is missing or the call fails. That sends the device to
                    // the vendor page branch.
                    val buildEx = Class.forName("com.huawei.system.BuildEx")
                    try {
                        val brand = buildEx.getMethod("getOsBrand").invoke(buildEx)
                        "Harmony".equals(brand?.toString(), ignoreCase = true)
                    } catch (e: Throwable) {
                        false
                    }
                } catch (e: Throwable) {
                    false
                }
                if (isHarmonyOs) {
                    openAppSettings()
                } else {
                    try {
                        val intent = Intent(targetPackage)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run with a
                        // non-activity context.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.permissionmanager.ui.MainActivity"
                        )
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        TopToast.show(context, "\u8df3\u8f6c\u5931\u8d25")
                        e.printStackTrace()
                        openAppSettings()
                    }
                }
            }
            else -> openAppSettings()
        }
    }
}
