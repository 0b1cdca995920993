package app.share

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * The web page screen's share button: sends the page that the page's share info names to a
 * WeChat chat. Throws IllegalArgumentException when WeChat is missing or too old.
 */
class ShareManager(private val activity: Activity) {

    fun onShareButtonClick(title: String, desc: String, linkURL: String, iconURL: String) {
        WeChatShare.sendWebpage(SendMessageToWX.Req.WXSceneSession, linkURL, title, desc, iconURL)
    }
}
