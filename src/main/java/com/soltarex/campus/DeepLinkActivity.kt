/*
 * Takes the link from the launching intent, sends it on to an in-app route, and then finishes
 * itself. If the user is not logged in, it goes to the login selection route instead and the link
 * is dropped. If the intent has no data, it opens the main route. A link is sorted by its host. An
 * "rn" link goes to the first DeepLinkNavigator that ServiceLoader finds. Web hosts go to the
 * webview route. The group invite page is decoded and its query parameters are passed on. Any
 * other link is first preceded by the map and then used as a route itself.
 */
package com.soltarex.campus

import app.account.AccountUtils
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.soltarex.map.ui.MapActivity
import com.lorvodex.utils.XYUtilsCenter
import deeplink.router.DeepLinkNavigator
import app.log.AppLogger
import com.therouter.router.Navigator
import unnamed.AppHelpers
import java.net.URLDecoder
import java.util.ServiceLoader

/**
 * @className: DeepLinkActivity
 * @description: 处理外部 deep link 跳转
 */
class DeepLinkActivity : Activity() {

    /**
     * Read lazily, so it holds the intent data at its first access, which is the log call in
     * onCreate.
     */
    private val originUri: Uri? by lazy {
        intent.data
    }

    companion object {

        /**
         * This is zero, so OR-ing it with a flag gives just that flag: 0 or
         * FLAG_ACTIVITY_NO_ANIMATION equals FLAG_ACTIVITY_NO_ANIMATION.
         */
        const val DEFAULT_FLAGS = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AccountUtils.isLoggedIn()) {
            val loginRoute = Navigator("campusx://login/select")
            loginRoute.withFlags(DEFAULT_FLAGS or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            loginRoute.navigation()
            finish()
            return
        }
        AppLogger.info("DeepLinkActivity", "originUri: $originUri")
        originUri?.let { uri ->
            val host = uri.host
            // 判断是否为网页
            val isWebLink = host == "webview" || host == "extweb" || host?.endsWith(".tgccdn.com") == true || host?.endsWith(".xiaohongshu.com") == true || host?.endsWith(".xiaohongshu.net") == true
            // The "rn" host is checked before the web hosts, so it wins even though neither test
            // overlaps with the other.
            if (host == "rn") {
                val rnUrl = uri
                Navigator("campusx://map").navigation()

                // 使用 ServiceLoader 直接加载
                val navigator = ServiceLoader.load(DeepLinkNavigator::class.java)?.firstOrNull()
                navigator?.openLink(rnUrl.toString(), this)
            } else if (isWebLink) {
                // 判断是否有url=参数，有则优先跳转，没有用原链接
                var url = uri.toString()
                val webUrl = uri.getQueryParameter("url")
                if (!webUrl.isNullOrEmpty()) {
                    url = uri.getQueryParameter("url")!!
                }
                val webRoute = Navigator("campusx://webview")
                webRoute.extras.putString("url", url)
                webRoute.extras.putString("title", "")
                webRoute.navigation()
            } else if (host == "groupchat" && uri.path?.contains("invitePage") == true) {
                // 群聊邀请页：先解码链接，再把查询参数传入
                val decodedUri = try {
                    Uri.parse(URLDecoder.decode(uri.toString(), "UTF-8"))
                } catch (_: Exception) {
                    uri
                }
                val groupId = decodedUri.getQueryParameter("groupId").orEmpty()
                val activeSource = decodedUri.getQueryParameter("activesource").orEmpty()
                val yearBookPageId = decodedUri.getQueryParameter("yearBookPageId").orEmpty()
                // 首页未打开时先打开首页
                val hasMapActivity = XYUtilsCenter.activityTracker.activityStack.any { it.javaClass == MapActivity::class.java }
                if (!hasMapActivity) {
                    AppHelpers.showWithContext("campusx://map", null, 0)
                }
                val inviteRoute = Navigator("campusx://groupchat/invitePage")
                inviteRoute.extras.putString("groupId", groupId)
                inviteRoute.extras.putString("activesource", activeSource)
                inviteRoute.extras.putString("yearBookPageId", yearBookPageId)
                inviteRoute.navigation(this)
            } else {
                // 需要先打开首页
                Navigator("campusx://map").navigation()
                // Any other link string is handed to the router unchanged as the destination
                // route.
                val targetRoute = Navigator(uri.toString())
                // feed 详情页带上来源 6
                if (uri.toString().startsWith("campusx://feed/detail")) {
                    targetRoute.extras.putString("noteSource", "6")
                }
                targetRoute.navigation()
            }
            finish()
        } ?: run {
            val mainRoute = Navigator("campusx://main")
            mainRoute.withFlags(DEFAULT_FLAGS or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            mainRoute.navigation()
            finish()
        }
    }

}
