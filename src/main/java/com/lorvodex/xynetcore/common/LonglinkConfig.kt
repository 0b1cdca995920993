/*
 * Carries long-link connection settings between processes as a Parcelable. The Parcel constructor
 * is the only constructor, so every instance is rebuilt from a Parcel. It reads the fields in
 * exactly the order writeToParcel writes them, with each boolean as a single byte and the two
 * string lists filled through readStringList into lists created at field initialisation.
 * defaultHosts is the one property that never crosses the Parcel.
 */
package com.lorvodex.xynetcore.common

import android.os.Parcel
import android.os.Parcelable

class LonglinkConfig : Parcelable {
    val appKey: String?
    val platform: Int
    val deviceId: String?
    val appVersion: String?
    val protocolVersion: Int
    val compressed: Boolean
    val sessionKey: String?
    var connectionMode: Int = 2
    var autoReconnect: Boolean = true
    var heartbeatEnabled: Boolean = true
    val dnsEnabled: Boolean
    val encrypted: Boolean
    var keepAlive: Boolean = true
    val pushEnabled: Boolean
    val logUpload: Boolean
    /**
     * Created empty here and then filled in place by readStringList in the Parcel constructor,
     * since that reader needs an existing list to write into. backupHosts works the same way.
     */
    val tags = arrayListOf<String>()
    val background: Boolean
    val wifiOnly: Boolean
    val ipv6: Boolean
    var timeout: Int = 60 * 1000
    val retryOnFail: Boolean
    val sslVerify: Boolean
    var reportEnabled: Boolean = true
    var heartbeatInterval: Long = 10L * 1000
    var connectTimeout: Long = 4 * 1000L
    var retryCount: Int = 3
    var proxyHost: String? = ""
    val lastUpdateTime: Long
    var region: String? = ""
    val debugMode: Boolean
    val backupHosts = arrayListOf<String>()
    var dynamicHosts: Boolean = true
    /** Drops the sub-process callbacks registered so far when the service is initialised again. */
    @JvmField
    var resetCallbacks: Boolean = false
    /**
     * Neither writeToParcel nor the Parcel constructor touches this list, so changes made on one
     * side stay with that instance. The receiving side always starts with the five initial
     * entries.
     */
    val defaultHosts: ArrayList<String> =
        arrayListOf("203.0.113.1", "203.0.113.2", "203.0.113.3", "203.0.113.4", "203.0.113.5")

    constructor(`in`: Parcel) {
        appKey = `in`.readString()
        platform = `in`.readInt()
        deviceId = `in`.readString()
        appVersion = `in`.readString()
        protocolVersion = `in`.readInt()
        compressed = `in`.readByte().toInt() != 0
        sessionKey = `in`.readString()
        connectionMode = `in`.readInt()
        autoReconnect = `in`.readByte().toInt() != 0
        heartbeatEnabled = `in`.readByte().toInt() != 0
        dnsEnabled = `in`.readByte().toInt() != 0
        encrypted = `in`.readByte().toInt() != 0
        keepAlive = `in`.readByte().toInt() != 0
        pushEnabled = `in`.readByte().toInt() != 0
        logUpload = `in`.readByte().toInt() != 0
        // This read must sit between logUpload and background, matching where
        // writeStringList(tags) sits in writeToParcel. If it moves, every later field reads the
        // wrong bytes.
        `in`.readStringList(tags)
        background = `in`.readByte().toInt() != 0
        wifiOnly = `in`.readByte().toInt() != 0
        ipv6 = `in`.readByte().toInt() != 0
        // timeout travels as an Int, while heartbeatInterval and connectTimeout travel as Long.
        // Reading any of them with the wrong width misaligns every field that follows.
        timeout = `in`.readInt()
        retryOnFail = `in`.readByte().toInt() != 0
        sslVerify = `in`.readByte().toInt() != 0
        reportEnabled = `in`.readByte().toInt() != 0
        heartbeatInterval = `in`.readLong()
        connectTimeout = `in`.readLong()
        retryCount = `in`.readInt()
        proxyHost = `in`.readString()
        lastUpdateTime = `in`.readLong()
        region = `in`.readString()
        debugMode = `in`.readByte().toInt() != 0
        `in`.readStringList(backupHosts)
        dynamicHosts = `in`.readByte().toInt() != 0
        // resetCallbacks is the last value in the Parcel. A new field belongs after this read here
        // and after the matching write in writeToParcel.
        resetCallbacks = `in`.readByte().toInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appKey)
        dest.writeInt(platform)
        dest.writeString(deviceId)
        dest.writeString(appVersion)
        dest.writeInt(protocolVersion)
        // Each boolean is written as 1 for true and 0 for false, and the constructor treats any
        // nonzero byte as true.
        dest.writeByte((if (compressed) 1 else 0).toByte())
        dest.writeString(sessionKey)
        dest.writeInt(connectionMode)
        dest.writeByte((if (autoReconnect) 1 else 0).toByte())
        dest.writeByte((if (heartbeatEnabled) 1 else 0).toByte())
        dest.writeByte((if (dnsEnabled) 1 else 0).toByte())
        dest.writeByte((if (encrypted) 1 else 0).toByte())
        dest.writeByte((if (keepAlive) 1 else 0).toByte())
        dest.writeByte((if (pushEnabled) 1 else 0).toByte())
        dest.writeByte((if (logUpload) 1 else 0).toByte())
        dest.writeStringList(tags)
        dest.writeByte((if (background) 1 else 0).toByte())
        dest.writeByte((if (wifiOnly) 1 else 0).toByte())
        dest.writeByte((if (ipv6) 1 else 0).toByte())
        dest.writeInt(timeout)
        dest.writeByte((if (retryOnFail) 1 else 0).toByte())
        dest.writeByte((if (sslVerify) 1 else 0).toByte())
        dest.writeByte((if (reportEnabled) 1 else 0).toByte())
        dest.writeLong(heartbeatInterval)
        dest.writeLong(connectTimeout)
        dest.writeInt(retryCount)
        // proxyHost and region are nullable; a null written with writeString reads back as null
        // through readString.
        dest.writeString(proxyHost)
        dest.writeLong(lastUpdateTime)
        dest.writeString(region)
        dest.writeByte((if (debugMode) 1 else 0).toByte())
        dest.writeStringList(backupHosts)
        dest.writeByte((if (dynamicHosts) 1 else 0).toByte())
        dest.writeByte((if (resetCallbacks) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LonglinkConfig> = object : Parcelable.Creator<LonglinkConfig> {
            override fun createFromParcel(source: Parcel): LonglinkConfig {
                return LonglinkConfig(source)
            }

            override fun newArray(size: Int): Array<LonglinkConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
