package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import app.codec.AppHelper
import com.lorvodex.utils.core.AppInfoUtils
import com.lorvodex.utils.core.DeviceIdUtils
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject

/**
 * Get device info handler
 */
class GetDeviceInfoHandler(private val context: Context) : JsHandler {

    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        val deviceInfo = JSONObject()

        // App info
        deviceInfo.put("appVersion", AppInfoUtils.appVersion())
        deviceInfo.put("buildNumber", AppInfoUtils.buildNumber().toString())

        // Platform info
        deviceInfo.put("platform", "android")
        deviceInfo.put("brand", Build.BRAND)
        deviceInfo.put("manufacturer", Build.MANUFACTURER)

        // Get carrier info
        val carrier = try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.networkOperatorName ?: ""
        } catch (e: Exception) {
            ""
        }
        deviceInfo.put("carrier", carrier)

        deviceInfo.put("deviceName", Build.DEVICE)
        deviceInfo.put("deviceModel", Build.MODEL)
        deviceInfo.put("systemName", "Android")
        deviceInfo.put("systemVersion", Build.VERSION.RELEASE)

        // Get locale
        val locale = java.util.Locale.getDefault()
        val localeBuilder = StringBuilder()
        localeBuilder.append(locale.language)
        if (locale.script.isNotEmpty()) {
            localeBuilder.append("-").append(locale.script)
        }
        if (locale.country.isNotEmpty()) {
            localeBuilder.append("-").append(locale.country)
        }
        deviceInfo.put("deviceLocale", localeBuilder.toString())

        // Get timezone
        deviceInfo.put("timezone", java.util.TimeZone.getDefault().id)

        // Device ID
        val deviceId = DeviceIdUtils.deviceId()
        deviceInfo.put("deviceId", deviceId)
        deviceInfo.put("uniqueId", deviceId)

        // Get screen info
        deviceInfo.put("deviceScreenWidth", com.lorvodex.utils.core.ScreenUtils.screenWidth(context))
        deviceInfo.put("deviceScreenHeight", com.lorvodex.utils.core.ScreenUtils.screenHeight(context))


        deviceInfo.put("statusBarHeight", AppHelper.getStatusBarHeight())
        val systemResources = Resources.getSystem()
        val navigationBarId = systemResources.getIdentifier("navigation_bar_height", "dimen", "android")
        deviceInfo.put(
            "navigationBarHeight",
            if (navigationBarId != 0) systemResources.getDimensionPixelSize(navigationBarId) else 0
        )


        // Get user agent
        val userAgent = try {
            android.webkit.WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            "Android/${Build.VERSION.RELEASE}"
        }
        deviceInfo.put("userAgent", userAgent)


        callback.onSuccess(deviceInfo)
    }
}
