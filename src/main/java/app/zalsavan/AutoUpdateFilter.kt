/*
 * Narrows a bundle list response to the bundles that may download right now. Each entry needs an
 * app context and a live connection, and its updateWhen must be "always", or "wifi" while the
 * current network is Wi-Fi.
 */
package app.zalsavan

import com.lorvodex.utils.XYUtilsCenter

import android.app.Application

import java.util.ArrayList

import com.lorvodex.utils.core.NetworkUtils

import app.bundle.BundleInfo
import app.bundle.BundleListResponse
import app.netmonitor.NetworkConnManager
import app.netmonitor.NetworkType

class AutoUpdateFilter : Function1<BundleListResponse, List<BundleInfo>> {
    override fun invoke(response: BundleListResponse): List<BundleInfo> {
        // A null bundleList throws here.
        val bundleList: Iterable<BundleInfo> = response.bundleList!!
        val list = ArrayList<BundleInfo>()
        for (info in bundleList) {
            val application: Application? = XYUtilsCenter.appContext
            var autoUpdate = false
            // && binds tighter than ||, so this reads (wifi and on Wi-Fi) or always. For example,
            // "wifi" on cellular is dropped, and any other updateWhen value is dropped on every
            // network.
            if (application != null && NetworkUtils.isConnected() && (info.getUpdateWhen() == "wifi"
                        && NetworkConnManager.networkInfo.xySimpleType == NetworkType._WIFI || info.getUpdateWhen() == "always")) {
                autoUpdate = true
            }
            if (autoUpdate) {
                list.add(info)
            }
        }
        return list
    }

    companion object {
        @JvmField
        val INSTANCE = AutoUpdateFilter()
    }
}
