/*
 * Handles a vivo push click and opens its target screen. It reports the push type as vivo and
 * takes the jump URL from the intent's payload or link extra. When that URL is a known route, it
 * hands it to TheRouter. With no intent, it sends the user to login selection or to the map,
 * depending on login state. It finishes on pause and on finish turns off the close animation.
 */
package com.lorvodex.batman.vivo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.account.AccountUtils
import app.push.PushJumpActivity
import com.lorvodex.batman.bean.PushType
import push.notification.NotificationChannelHelper
import com.therouter.TheRouter
import com.therouter.router.Navigator

class VivoPushEmptyActivity: PushJumpActivity() {
    override fun parsePushType(intent: Intent?): PushType = PushType.VIVO
    override fun finish() {
        super.finish()
        // Zero enter and exit animations, so closing this pass-through screen shows no transition.
        overridePendingTransition(0, 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Vendor notification settings are set up on every launch, before any navigation.
        NotificationChannelHelper.initVendorSettings()
        intent?.apply {
            // payload is preferred; link is read only when payload is absent.
            val push_jump_url = getStringExtra("payload") ?: getStringExtra("link") ?: ""
            val page = getStringExtra("c") ?: ""
            val source_page = getStringExtra("label") ?: ""
            val prop_id = getStringExtra("prop_id") ?: ""
            val cid = getStringExtra("cid") ?: ""
            // The string goes through a Uri parse and rebuild, so the router check sees the Uri's
            // own string form.
            val jumpUrl = Uri.parse(push_jump_url).buildUpon().build().toString()
            if (TheRouter.isRouterPath(jumpUrl)) {   // 有跳转路由
                Navigator(jumpUrl).navigation(this@VivoPushEmptyActivity)
                // Finished at once only when other activities sit below it in the task; as task
                // root it waits for onPause to close it.
                if (!isTaskRoot) {
                    finish()
                }
                // This return leaves onCreate itself, not just the apply block.
                return
            }
        } ?: run {
            // Reached only when the activity has no intent, so the fallback depends solely on
            // login state.
            Log.e("VivoPushEmptyActivity","VivoPushEmptyActivity error")
            if (!AccountUtils.isLoggedIn()) {
                Navigator("campusx://login/select").navigation()
            } else {
                Navigator("campusx://map").navigation()
            }
        }
    }
    override fun onPause() {
        super.onPause()
        // 离开时关闭当前页面
        finish()
    }
}
