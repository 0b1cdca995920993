/*
 * Holds the sampling ratio and the minimum cleaned size in MB that decide whether a disk cache
 * cleanup is reported to APM.
 */
package com.elvatix.diskcache.report

import androidx.annotation.Keep

@Keep
data class DiskCacheApmReportConfig(
    /**
     * 上报比例
     */
    var reportRatio: Int,

    /**
     * 最小清理文件大小MB才开始上报
     */
    var minCleanedSizeInMBForApmReport: Long
) {
    override fun toString(): String {
        return "DiskCacheApmReportConfig(reportRatio=$reportRatio, minCleanedSizeInMBForApmReport=$minCleanedSizeInMBForApmReport)"
    }
}
