/*
 * Receives callbacks from the WeChat OpenSDK. onCreate and onNewIntent pass the intent to the API
 * from WeChatShare, and that API calls back onReq or onResp on this handler. onReq handles
 * show-message requests: the message's ext string is used as a link and routed much like a deep
 * link, after a login check. Any response only finishes the activity.
 */
package com.soltarex.campus.wxapi

import app.account.AccountUtils
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import deeplink.router.DeepLinkNavigator
import app.log.AppLogger
import com.therouter.router.Navigator
import unnamed.AppHelpers
import app.share.WeChatShare
import java.net.URLDecoder
import java.util.ServiceLoader

/**
 * @className: WXEntryActivity
 * @description: 微信回调
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null API, a false result, or an exception all give false, and then the activity
        // finishes at once. On true, it stays open until onReq or onResp finishes it.
        val handle = try {
            WeChatShare.getApi()?.handleIntent(intent, this) ?: false
        } catch (e: Exception) {
            AppLogger.error("WXEntryActivity", e)
            false
        }
        if (!handle) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent instead of the one from
        // creation.
        setIntent(intent)
        try {
            WeChatShare.getApi()?.handleIntent(intent, this)
        } catch (e: Exception) {
            AppLogger.error("WXEntryActivity", e)
        }
    }

    override fun onReq(baseReq: BaseReq) {
        // Other request types get no handling here.
        if (baseReq.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq is ShowMessageFromWX.Req) {
            val uri = baseReq as ShowMessageFromWX.Req
            // A null ext string skips link routing and opens the main route below.
            var extInfo: String? = uri.message.messageExt
            if (!AccountUtils.isLoggedIn()) {
                val loginRoute = Navigator("campusx://login/select")
                loginRoute.withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                loginRoute.navigation()
                finish()
                return
            }
            AppLogger.info("WXEntryActivity", "extInfo: $extInfo")
            if (extInfo != null) {
                // The "rn" prefix is checked first and goes to the first ServiceLoader
                // implementation. If none exists, nothing opens after the map.
                if (extInfo.startsWith("campusx://rn/")) {
                    Navigator("campusx://map").navigation()

                    // 使用 ServiceLoader 直接加载
                    val navigator = ServiceLoader.load(DeepLinkNavigator::class.java)?.firstOrNull()
                    navigator?.openLink(extInfo, this)
                } else if (isTrustedWebUrl(extInfo)) {
                    if (extInfo.contains("url=")) {
                        // 有 url= 参数时取其后的链接
                        extInfo = extInfo.substringAfter("url=")
                    }
                    val webRoute = Navigator("campusx://webview")
                    webRoute.extras.putString("url", extInfo)
                    webRoute.extras.putString("title", "")
                    webRoute.navigation()
                } else if (extInfo.contains("campusx://groupchat/invitePage")) {
                    // 群聊邀请链接：先解码，解码失败时用原链接
                    val decoded = try {
                        Uri.parse(URLDecoder.decode(extInfo, "UTF-8"))
                    } catch (_: Exception) {
                        extInfo
                    }
                    // 先打开首页，然后打开 extInfo 的链接
                    Navigator("campusx://map").navigation()
                    AppHelpers.showWithContext(decoded.toString(), null, 0)
                } else {
                    // 先拉起首页，然后再加载相关的页面
                    Navigator("campusx://map").navigation()
                    // Any other ext string becomes the route itself. Feed detail links also get
                    // noteSource "6".
                    val targetRoute = Navigator(extInfo)
                    // feed 详情页带上来源 6
                    if (extInfo.startsWith("campusx://feed/detail")) {
                        targetRoute.extras.putString("noteSource", "6")
                    }
                    targetRoute.navigation()
                }
                finish()
            } else {
                val mainRoute = Navigator("campusx://main")
                mainRoute.withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                mainRoute.navigation()
                finish()
            }
        }
    }

    /**
     * Any response, including a null one, only closes this activity.
     */
    override fun onResp(baseResp: BaseResp?) {
        finish()
    }

    private fun isTrustedWebUrl(link: String): Boolean {
        val parsed = Uri.parse(link)
        val scheme = parsed.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        val host = parsed.host?.lowercase() ?: return false
        return host.endsWith(".tgccdn.com") || host.endsWith(".xiaohongshu.com") || host.endsWith(".xiaohongshu.net")
    }


}
