/*
 * Handles the broadcasts sent when a push notification's button is tapped or the notification is
 * dismissed, and drives the shared NotificationQueue. A button tap shows the next queued
 * notification, while a dismissal clears the queue only when it came from the folded layout.
 */
package com.lorvodex.batman.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvodex.batman.bean.PushConstant
import push.notification.NotificationQueue

/**
 * Push通道消息点击与关闭统一事件
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {

    /**
     * 触发 [PushConstant.BROADCAST_BUTTON_ACTION] [PushConstant.BROADCAST_DELETE_ACTION]
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return

        intent ?: return

        when (intent.action) {
            PushConstant.BROADCAST_BUTTON_ACTION -> {
                //如果通知queue中有未显示的Push，触发继续弹第一个未显示的push
                NotificationQueue.showNext(context.applicationContext)
            }
            PushConstant.BROADCAST_DELETE_ACTION -> {
                // A dismissal without the "notification_folded" extra defaults to false and leaves
                // the queue alone.
                if (!intent.getBooleanExtra("notification_folded", false)) {
                    return
                }
                //点击了折叠布局，清理缓存Push
                NotificationQueue.queue.clear()
            }
            else -> {
            }
        }
    }
}
