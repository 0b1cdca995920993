/*
 * A Runnable that switches on taskType and casts target, payload and extra to whatever the chosen
 * branch needs, so a caller must pass matching objects or the cast throws. Branch 1 routes from a
 * group chat, branch 2 flips a group chat's top state, and branch 3 opens a share dialog. Every
 * other id logs bundle versions and builds a client-rendered React view for a waiting callback.
 */
package com.facebook.react.uimanager.monitor

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import app.account.AccountUtils
import app.bundle.ReactBundleInfo
import deeplink.router.DeepLinkNavigator
import app.dispatch.PairedTaskFunction0
import app.log.AppLogger
import app.json.values.CreateReactViewBean
import app.json.values.ReactContainerHelper
import app.router.UrlRouter
import app.ssr.RenderMode

import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.entitys.share.ShareDailyToChatBean
import com.soltarex.share.CampusShareDialog
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs



import unnamed.AppHelpers

import java.util.ServiceLoader

/**
 * Runs one of several posted tasks: [taskType] selects the task, [target], [payload] and [extra] carry its arguments.
 */
class a_2(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?
) : Runnable {

    /**
     * The secondary constructors differ only in where the String sits, and both fill the same
     * fields.
     */
    constructor(target: Any?, extra: String?, payload: Any?, taskType: Int) : this(taskType, target, payload, extra)

    constructor(extra: String?, target: Any?, payload: Any?, taskType: Int) : this(taskType, target, payload, extra)

    override fun run() {
        when (taskType) {
            TASK_GROUP_CHAT_ROUTE -> {
                // If url is null or empty, a verified user gets no navigation at all.
                val url = extra as String?
                val activity = target as GroupChatActivity
                val source = payload as String?
                if (!AccountUtils.isVerified()) {
                    // An unverified user is sent to the first registered UrlRouter, and nothing
                    // happens when ServiceLoader finds none. A null source falls back to
                    // "group_chat".
                    ServiceLoader.load(UrlRouter::class.java).firstOrNull()?.route(
                        activity,
                        source ?: "group_chat",
                        AccountUtils.getSchoolInfo()?.schoolId ?: "",
                        false
                    )
                } else if (!url.isNullOrEmpty()) {
                    if (url.startsWith("campusx://rn", false)) {
                        ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()?.openLink(url, activity)
                    } else {
                        AppHelpers.showWithContext(url, null, 3)
                    }
                }
            }
            TASK_GROUP_CHAT_TOP_SET -> {
                // Both casts are non-null, so a null target or payload throws here.
                val groupChat = target as GroupChat
                val recyclerView = payload as RecyclerView
                // Sends the inverse of isTop, so each run toggles the chat's top state. On success
                // it runs a PairedTaskFunction0 built with id 10, the RecyclerView and extra.
                ImDataCenter.INSTANCE.groupData.topGroupChat(
                    groupChat.groupId,
                    !groupChat.isTop,
                    onSuccess = PairedTaskFunction0(10, recyclerView, extra) as () -> Unit
                )
            }
            TASK_SHARE_DAILY_TO_CHAT -> {
                val context = target as Activity
                val shareBean = payload as ShareDailyToChatBean
                @Suppress("UNCHECKED_CAST")
                val onShareResult = extra as Function2<Any?, Any?, Unit>
                // The dialog needs an AppCompatActivity, so the activity must satisfy that cast as
                // well as the Activity one.
                val compatActivity = context as AppCompatActivity
                CampusShareDialog(compatActivity, shareBean, "daily", onShareResult).show()
            }
            else -> {
                // minVersion and bundleInfo.version are used here only in the log line.
                val minVersion = extra as String?
                val bundleInfo = target as ReactBundleInfo
                val callback = payload as CreateReactViewBean?
                AppLogger.info(
                    "ReactMinVersion",
                    "using local bundle first background update minVersion:$minVersion, remoteVersion:${bundleInfo.version}"
                )
                // When callback is null, this branch only logs.
                if (callback != null) {
                    // The failure is reported for the bundle type first, then a new view is built
                    // in RenderMode.CSR from the callback's own fields.
                    ReactContainerHelper.instance.onFailure(callback.bundleType)
                    val view: ReactViewAbs = ReactContainerHelper.createView(
                        callback.bundleType,
                        callback.path,
                        callback.bundle,
                        callback.activity,
                        RenderMode.CSR,
                        callback.isNonBlockContainer,
                        callback.revanStartupSessionId
                    )
                    // The freshly created view is handed back with true as the second argument.
                    callback.callback.invoke(view, true)
                }
            }
        }
    }

    /**
     * Task ids 1–3 pick named branches, and any other id runs the bundle fallback in else. Ids 0 and
     * 4 to 6 (the LCP monitor's node, the beacon tracker's event, the RN bridge's pre-response and
     * the tracker's queued event) are left out: nothing in the tree makes them, and they call
     * members that no file holds.
     */
    companion object {
        private const val TASK_GROUP_CHAT_ROUTE = 1
        private const val TASK_GROUP_CHAT_TOP_SET = 2
        private const val TASK_SHARE_DAILY_TO_CHAT = 3
    }
}
