/*
 * Trampoline activity opened from a push notification: it reports its push type as HUAWEI, reads a
 * target link from the launch intent and hands it to TheRouter, then closes without a transition.
 * The link comes from the "payload" extra, falling back to "link" and then to an empty string, and
 * only strings TheRouter accepts as router paths are navigated. Because onPause calls finish every
 * time, the activity never stays behind the screen it opens.
 */
package com.lorvodex.batman.huawei

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.push.PushJumpActivity
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.lorvodex.batman.bean.PushType
import push.notification.NotificationChannelHelper
import app.account.AccountUtils

class HWPushEmptyActivity : PushJumpActivity() {

    override fun parsePushType(intent: Intent?): PushType {
        return PushType.HUAWEI
    }

    override fun finish() {
        super.finish()

        // 不播放转场动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationChannelHelper.initVendorSettings()
        val intent = intent
        if (intent != null) {
            val ur = intent.getStringExtra("payload") ?: intent.getStringExtra("link") ?: ""
            intent.getStringExtra("c")
            intent.getStringExtra("label")
            intent.getStringExtra("prop_id")
            intent.getStringExtra("cid")
            val uri = Uri.parse(ur).buildUpon().build()
            if (TheRouter.isRouterPath(uri.toString())) {
                Navigator(uri.toString()).navigation(this)
                // A task-root instance is not finished here; its onPause call finishes it once the
                // routed screen comes to the front.
                if (!isTaskRoot) {
                    finish()
                }
            }
        } else {
            Log.e("HWPushEmptyActivity", "HWPushEmptyActivity error")

            //  判断当前的登陆状态，跳转到登陆页面还是首页
            if (!AccountUtils.isLoggedIn()) {
                Navigator("campusx://login/select").navigation()
            } else {
                Navigator("campusx://map").navigation()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        finish()
    }
}
