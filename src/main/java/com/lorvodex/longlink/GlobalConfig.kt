/*
 * Process-wide holder for long-link connection settings and device identity. Constants give the
 * defaults, and mutable fields start from them. updateInitInfo copies the connection config and
 * app info from a LongLinkInitInfo into those fields, then fills os, osVersion, deviceName and
 * appVersion from the platform. appContext must be assigned before updateInitInfo runs.
 * updateHostAndPort needs longLinkConfig, so it only works after a successful updateInitInfo;
 * otherwise the lateinit access throws.
 */
package com.lorvodex.longlink

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.longlink.LongLinkConfig
import app.log.AppLogger
import app.log.BusinessType
import app.log.LogLevel

object GlobalConfig {

    /**
     * Used in the log tag, giving "LongLink/" followed by LongLinkGlobal's simple class name.
     */
    private val tag = LongLinkGlobal::class.java.simpleName
    /*默认值*/
    const val DEFAULT_HOST = "apppush-rts.example"
    const val DEFAULT_PORT: Short = 443 // serverPort short
    const val DEFAULT_OHOST = "apppush-overseas.example"
    private const val DEFAULT_OS = "android"
    const val DEFAULT_TUNNEL_NAME = "default"
    /**
     * The timing defaults here are in milliseconds, e.g. 10 * 1000L = 10000 ms, or 10 seconds.
     */
    const val DEFAULT_CONNECT_TIMEOUT = 10 * 1000L // connect timeout long
    const val DEFAULT_CONNECT_INTERVAL = 4 * 1000L //connect interval in millisecond. long
    const val DEFAULT_CONNECT_MAX_COUNT = 3 // max count to reconnect times, int
    const val DEFAULT_HEARTBEAT_INTERVAL = 60 * 1000L // heartBeatInterval option, long
    const val DEFAULT_START_SUBPROCESS_DELAY_TIME = 30 * 1000L
    const val DEFAULT_PROCESS_CHECK_MIN_INTERVAL = 1 * 1000L // 进程间检测超时最小间隔
    const val DEFAULT_PROCESS_CHECK_INTERVAL = 10 * 1000L // 进程间检测超时间隔
    /**
     * A ratio rather than a time: 0.5 means half of some base timeout.
     */
    const val DEFAULT_AIDL_TIMEOUT_RATE = 0.5 //aidl调用超时时间比例值
    const val DEFAULT_DNS_REFRESH_TTL = 300L // dns get TTL long
    const val DEFAULT_DNS_DELAY_TIME = 5000L // 启动后N秒内获取dns

    const val DEFAULT_GEOGRAPHIC_CODE = "CN"
    const val DEFAULT_PARALLEL_ENABLE = false

    const val DEFAULT_SERVER_KEY_CACHE_DAYS = 14
    const val DEFAULT_XLOG_ENABLE = true
    /**
     * 100 * 1024 * 1024L = 104857600.
     */
    const val DEFAULT_XLOG_MAX_FILE_SIZE = 100 * 1024 * 1024L
    const val DEFAULT_XLOG_CACHE_DAYS = 7
    const val DEFAULT_XLOG_LEVEL = 1
    /**
     * 7 * 24 * 60 * 60L = 604800, the number of seconds in seven days.
     */
    const val DEFAULT_XLOG_MAX_ALIVE_TIME = 7 * 24 * 60 * 60L
    const val DEFAULT_XLOG_SHOW_TO_LOGCAT = true

    const val LONG_LINK_PROCESS_NAME = "longlinkNew"

    var parallelEnable = DEFAULT_PARALLEL_ENABLE

    /*配置信息*/
    var host = DEFAULT_HOST
    var backupIps = arrayListOf<String>()
    /**
     * Set by updateInitInfo to the app's files directory with a trailing slash.
     */
    private var serverPubKeyPath: String = ""
    private var serverPubKeyCacheDays = DEFAULT_SERVER_KEY_CACHE_DAYS
    var port: Short = DEFAULT_PORT
    var appId: String = ""
    var os: String = ""
    var osVersion: String = ""
    @JvmField
    var deviceName: String = ""
    var appVersion: String = ""
    var platform: String = ""
    var globalAuthType: String = ""
    var globalDomain: String = ""
    var globalServiceTag: String = ""
    var deviceId: String = ""
    var fingerprint: String = ""
    var isForeign = false
    var fixAlarm = false
    var dnsSwitch = false
    var isLongLinkProcess = false

    var connectTimeout = DEFAULT_CONNECT_TIMEOUT
    var connectInterval = DEFAULT_CONNECT_INTERVAL
    var connectMaxCount = DEFAULT_CONNECT_MAX_COUNT

    var heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL
    var dnsDelayTime = DEFAULT_DNS_DELAY_TIME
    var dnsRefreshTTL = DEFAULT_DNS_REFRESH_TTL

    /**
     * Must be assigned before updateInitInfo, which reads filesDir and the package manager through
     * it.
     */
    lateinit var appContext: Context

    lateinit var initInfo: LongLinkGlobal.LongLinkInitInfo

    lateinit var longLinkConfig: LongLinkConfig

    /**
     * Writes both this object's fields and longLinkConfig, so the two stay in step. Throws if
     * longLinkConfig has not been set by updateInitInfo yet.
     */
    fun updateHostAndPort(serverHost: String, serverPort: Short) {
        this.host = serverHost
        this.port = serverPort

        longLinkConfig.apply {
            this.host = serverHost
            this.port = serverPort
        }
    }

    fun updateInitInfo(newInitInfo: LongLinkGlobal.LongLinkInitInfo) {
        // Any failure is logged at INFO and swallowed. Fields assigned before the failure keep
        // their new values. For example, if appContext is unset, initInfo and longLinkConfig are
        // updated but nothing after them is.
        try {
            this.initInfo = newInitInfo
            this.longLinkConfig = newInitInfo.getConnectionInfo()
            this.serverPubKeyPath = "${appContext.filesDir.absolutePath}/"
            // Inside apply, unqualified names resolve to longLinkConfig's properties first. That
            // is why each target is qualified with this@GlobalConfig.
            this.longLinkConfig.apply {
                this@GlobalConfig.serverPubKeyCacheDays = serverPubKeyCacheDays
                this@GlobalConfig.parallelEnable = parallelEnable
                this@GlobalConfig.connectTimeout = connectTimeout
                this@GlobalConfig.connectInterval = connectInterval
                this@GlobalConfig.connectMaxCount = connectMaxCount
                this@GlobalConfig.heartbeatInterval = heartbeatInterval
                this@GlobalConfig.dnsDelayTime = dnsDelayTime
                this@GlobalConfig.dnsRefreshTTL = dnsRefreshTtl
                this@GlobalConfig.host = host
                this@GlobalConfig.port = port
                this@GlobalConfig.dnsSwitch = dnsSwitch
                // The config's alarmFix and dnsRefreshTtl feed the fields fixAlarm and
                // dnsRefreshTTL.
                this@GlobalConfig.fixAlarm = alarmFix
            }
            val appInfo = newInitInfo.getAppInfo()
            this.appId = appInfo.appId
            this.platform = appInfo.platform
            this.deviceId = appInfo.deviceId
            this.fingerprint = appInfo.fingerprint
            this.globalAuthType = appInfo.globalAuthType
            this.globalDomain = appInfo.globalDomain
            this.globalServiceTag = appInfo.globalServiceTag
            this.isForeign = appInfo.isForeign

            // os is always "android", whatever the config says.
            os = DEFAULT_OS
            osVersion = Build.VERSION.RELEASE ?: ""
            deviceName = getDeviceName()
            appVersion = getVersionName(appContext)
        } catch (e: Exception) {
            AppLogger.log(BusinessType.APP_LOG, "LongLink/$tag", "get config error", e, LogLevel.INFO)
        }
    }

    /**
     * Returns "" when the package lookup throws.
     */
    private fun getVersionName(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    /**
     * If the model already begins with the manufacturer, ignoring case, only the model is used.
     * Example: "Xiaomi" and "xiaomi 12" give "Xiaomi 12", while "Google" and "Pixel 7" give
     * "Google Pixel 7". An empty manufacturer always matches, leaving just the model.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        return when {
            model.startsWith(manufacturer, true) -> model.capitalize()
            else -> "${manufacturer.capitalize()} $model"
        }
    }

    /**
     * Private extension used within this object. Empty or blank strings become "", and otherwise
     * only the first character is upper-cased, e.g. "sony" becomes "Sony".
     */
    private fun String.capitalize(): String = when {
        TextUtils.isEmpty(this) -> ""
        this.trim().isEmpty() -> ""
        this[0].isUpperCase() -> this
        else -> "${this[0].uppercaseChar()}${this.substring(1)}"
    }
}
