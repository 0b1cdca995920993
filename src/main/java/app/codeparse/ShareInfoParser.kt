/*
 * Recognises a clipboard code by asking the scanner API for share info and then routes the
 * returned deeplink. React Native links go through a ServiceLoader-found navigator, links on a few
 * web hosts open in the in-app webview route, and everything else goes straight to the router.
 */
package app.codeparse

import android.app.Activity
import android.net.Uri
import app.bridge7.ActivityBridge
import com.soltarex.common.codeparse.api.ScannerApi
import com.soltarex.entitys.share.ShareInfoModel
import account.privacy.SingletonProvider
import deeplink.router.DeepLinkNavigator
import com.therouter.router.Navigator
import java.util.ServiceLoader

class ShareInfoParser : ActivityBridge<ShareInfoModel> {

    /**
     * Resolved on first use, so no scanner instance is fetched until a code is checked.
     */
    val scannerApi = lazy(SingletonProvider(15))

    override suspend fun request(code: String): ShareInfoModel? {
        val response = (scannerApi.value as ScannerApi).getShareInfo("", code)
        // Returns null when there is no data or an empty deeplink, which lets the scan move on to
        // the next handler.
        return if (response.data == null || response.data?.deeplink.isNullOrEmpty()) null else response.data
    }

    override fun dispatch(activity: Activity, result: ShareInfoModel) {
        val deeplink = result.deeplink
        if (deeplink.isNullOrEmpty()) {
            return
        }

        // A React Native page's link (the "rn" host) runs before the host rules. If ServiceLoader
        // finds no DeepLinkNavigator, the link is dropped.
        if (deeplink.startsWith("campusx://rn/")) {
            val navigator = ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()
            navigator?.openLink(deeplink, activity)
            return
        }

        if (deeplink.contains(".tgccdn.com") || deeplink.contains(".xiaohongshu.com") || deeplink.contains(".xiaohongshu.net")) {
            var url = deeplink
            if (url.contains("url=")) {
                url = url.substringAfter("url=")
            }
            if (!isAllowedWebHost(url)) {
                return
            }
            val builder = Navigator("campusx://webview")
            val bundle = builder.extras
            bundle.putString("url", url)
            bundle.putString("title", "")
            // Unlike the final route, this navigation is given no activity.
            builder.navigation()
            return
        }

        Navigator(deeplink).navigation(activity)
    }

    private fun isAllowedWebHost(url: String): Boolean {
        // A URL with no parsable host is rejected. Suffixes start with a dot, so only subdomains
        // pass and a bare "xiaohongshu.com" is refused.
        val host = Uri.parse(url).host?.lowercase() ?: return false
        return host.endsWith(".tgccdn.com") || host.endsWith(".xiaohongshu.com") || host.endsWith(".xiaohongshu.net")
    }
}
