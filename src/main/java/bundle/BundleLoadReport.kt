package bundle

import app.log.AppLogger
import app.log.BusinessType

/**
 * How the last page of a bundle type loaded: success "1" or "0" and the error message, written to
 * the RN log by report(). One report a bundle type, kept in reports.
 */
class BundleLoadReport(val bundleType: String) {
    @JvmField var success: String = ""
    @JvmField var errorMessage: String? = null

    fun report() {
        AppLogger.info(BusinessType.RN_LOG, "BundleLoadReport", "bundle=$bundleType success=$success error=${errorMessage.orEmpty()}")
    }

    companion object {
        @JvmField
        val reports = LinkedHashMap<String, BundleLoadReport>()

        /** The report of the bundle type, made on first use. */
        fun get(bundleType: String): BundleLoadReport = synchronized(reports) {
            reports.getOrPut(bundleType) { BundleLoadReport(bundleType) }
        }
    }
}
