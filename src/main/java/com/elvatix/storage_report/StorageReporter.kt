/*
 * Holds a storage-report configuration whose constructor clamps each raw value into a fixed range
 * before storing it.
 */
package com.elvatix.storage_report

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import app.util4.GsonProvider
import kotlin.math.max
import kotlin.math.min

class StorageReporter {
    @Keep
    class StorageReportConfig(
        minFolderSizeForReportInM: Int, // 至少多少M才上报
        minFileSizeForReportInM: Int, // 大于等于1M才上报
        startTimeInSec: Int, // 第一次上报延迟时间
        maxNum: Int,    // 最多上报多少条记录
        reportRatio: Int,   // 上报概率
        reportAllFileRatio: Int,   // 上报所有文件的概率
        minTotalSizeForReport: Int,   // 至少多少M(所有可上报文件的大小) 才上报
        vipUserIdSet: Set<String>
    ) {
        var vipUserIdSet: Set<String> = vipUserIdSet

        /**
         * Both size thresholds are raised to at least 1 M.
         */
        val minFolderSizeForReportInM: Int = max(1, minFolderSizeForReportInM)
        val minFileSizeForReportInM: Int = max(1, minFileSizeForReportInM)

        /**
         * Clamped to 15 to 60 seconds; for example 5 becomes 15 and 90 becomes 60.
         */
        val startTimeSec: Int = max(15, min(60, startTimeInSec))
        val maxNum: Int = max(5, maxNum)
        val reportRatio: Int = max(0, reportRatio)
        val reportAllFileRatio: Int = max(0, reportAllFileRatio)
        /**
         * Raised to a floor of 2000, so smaller configured totals are ignored.
         */
        val minTotalSizeForReport: Int = max(2000, minTotalSizeForReport)
        /**
         * Not a constructor parameter, so it starts empty.
         */
        var blackFilePathSet: Set<String> = emptySet()

        /**
         * Pretty-printed JSON through the shared Gson instance, with an explicit type token.
         */
        override fun toString(): String {
            return GsonProvider.getPrettyGson()
                .toJson(this, object : TypeToken<StorageReportConfig>() {}.type)
        }
    }
}
