/*
 * Invisible activity reached from a push notification. It marks its push type as OPPO, turns the
 * "payload" or "link" extra of the launch intent into a URI, and routes it through TheRouter when
 * that URI is a known router path. finish skips the exit animation and onPause always finishes, so
 * the activity closes as soon as another screen covers it.
 */
package com.lorvodex.batman.oppo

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

class OPPOPushEmptyActivity : PushJumpActivity() {

    override fun parsePushType(intent: Intent?): PushType {
        return PushType.OPPO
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
            // buildUpon().build() rebuilds the parsed URI unchanged, and its string form is what
            // TheRouter checks and navigates to.
            val uri = Uri.parse(ur).buildUpon().build()
            if (TheRouter.isRouterPath(uri.toString())) {
                Navigator(uri.toString()).navigation(this)
                // When this activity is the task root it stays open here; onPause closes it once
                // the target screen is in front.
                if (!isTaskRoot) {
                    finish()
                }
            }
        } else {
            Log.e("OPPOPushEmptyActivity", "OPPOPushEmptyActivity error")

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
