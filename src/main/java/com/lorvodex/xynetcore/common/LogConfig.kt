/*
 * Holds logging settings that only arrive through a Parcel. The single constructor reads six
 * fields and writeToParcel writes them back in the same order, so a new field must go at the same
 * position in both.
 */
package com.lorvodex.xynetcore.common

import android.os.Parcel
import android.os.Parcelable

class LogConfig(`in`: Parcel) : Parcelable {
    val enabled: Boolean
    val showToLogcat: Boolean
    val level: Int
    val maxFileSize: Long
    val cacheDays: Int
    val maxAliveTime: Long

    init {
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        enabled = `in`.readByte().toInt() != 0
        showToLogcat = `in`.readByte().toInt() != 0
        level = `in`.readInt()
        maxFileSize = `in`.readLong()
        cacheDays = `in`.readInt()
        maxAliveTime = `in`.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (enabled) 1 else 0).toByte())
        dest.writeByte((if (showToLogcat) 1 else 0).toByte())
        dest.writeInt(level)
        dest.writeLong(maxFileSize)
        dest.writeInt(cacheDays)
        dest.writeLong(maxAliveTime)
    }

    override fun toString(): String {
        // Lists every field by name with its current value, for example LogConfig(enabled:true,
        // showToLogcat:false, level:3, ...).
        return "LogConfig(enabled:$enabled, showToLogcat:$showToLogcat, level:$level, maxFileSize:$maxFileSize, cacheDays:$cacheDays, maxAliveTime:" + maxAliveTime + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogConfig> = object : Parcelable.Creator<LogConfig> {
            override fun createFromParcel(source: Parcel): LogConfig {
                return LogConfig(source)
            }

            override fun newArray(size: Int): Array<LogConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
