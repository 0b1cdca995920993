/*
 * Handles push notification taps: it decodes the push channel, advances the folded-notification
 * queue and forwards the payload or link URL to TheRouter when that URL is a registered route. It
 * finishes without a transition animation. It also finishes whenever it is paused, so it ends once
 * another screen takes focus.
 */
package com.lorvodex.batman

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.account.AccountUtils
import com.lorvodex.batman.bean.PushConstant
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.bean.typeNumCovertToType
import push.notification.NotificationQueue
import app.push.PushJumpActivity
import com.therouter.TheRouter
import com.therouter.router.Navigator
import unnamed.AppHelpers

public class DefaultEmptyActivity : PushJumpActivity() {

    override fun parsePushType(intent: Intent): PushType {
        // A missing extra defaults to UNKNOW's code 0, which typeNumCovertToType maps back to
        // UNKNOW.
        val pushType = intent.getIntExtra(
            PushConstant.BEAN_PUSH_TYPE_NAME,
            com.lorvodex.batman.bean.PushType.UNKNOW.typeNum
        )
        return typeNumCovertToType(pushType)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            val isNotificationFolded =
                intent.getBooleanExtra(PushConstant.NOTIFICATION_FOLDED, true)
            if (isNotificationFolded) {
                NotificationQueue.showNext(this)
            }

            // The payload extra wins over link; with neither set, jumpUrl is empty.
            var jumpUrl = intent.getStringExtra("payload") ?: intent.getStringExtra("link") ?: ""

            val xhsTrackId = intent.getStringExtra("c")
            val xhsContentTitle = intent.getStringExtra("label")
            val xhsPropId = intent.getStringExtra("prop_id")
            val xhsTrackCid = intent.getStringExtra("cid")

            val uri = Uri.parse(jumpUrl)
            val uriBuilder = uri.buildUpon()

            val jumpRoute = uriBuilder.build().toString()
            val res = TheRouter.isRouterPath(jumpRoute)
            if (res) {
                Navigator(jumpRoute).navigation(this)
                // When this activity is the task root, it is left open after navigating, and
                // onPause then finishes it once the new screen covers it.
                if (!isTaskRoot) {
                    finish()
                }
            }
        } else {
            Log.e("DefaultEmptyActivity", "DefaultEmptyActivity error")
            if (!AccountUtils.isLoggedIn()) {
                AppHelpers.showWithContext("campusx://login/select", null, 3)
            } else {
                AppHelpers.showWithContext("campusx://map", null, 3)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        finish()
    }
}
