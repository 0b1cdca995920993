package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import androidx.recyclerview.widget.DiffUtil
import app.account.AccountUtils
import app.chat.display.ImLog
import app.chat.share.RecentChatsManager
import app.scanner.camera.CameraController
import app.scanner.camera.CameraHardwareLevels
import storage.KvStore
import app.tasks.ShowTextRunnable
import app.upload.SdkHelper
import unnamed.LifecycleLogUtils
import uiutil.ViewUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate
import com.soltarex.chat.conversation.adapter.binder.ChatUserViewHolder
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.entitys.chat.IntimacyChatBean
import com.soltarex.entitys.chat.RecentIntimacyListResult
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.feed.detail.FeedDetailActivity
import com.soltarex.webview.activity.WebViewActivity
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList

// Single-argument callback shared by several screens; [kind] selects which handler runs on [target].
class MultiActionHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * kind selects the branch and fixes the expected types of target and arg. A mismatch fails
     * with ClassCastException. Kind 21 returns Boolean, kind 2 returns an Observable, and the
     * others return Unit; any other kind (22) is the web page's title. Kinds 0, 1, 4 to 8 and 11 to
     * 19 are left out: nothing in the tree makes them.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        2 -> run {
            val activity = target as ChatActivity
            val result = arg as MsgExtraUpdateBean
            // An empty update map emits no item at all rather than an unchanged list, so
            // subscribers receive nothing for it.
            if (result.extraMap.isEmpty()) {
                Observable.empty<Pair<ArrayList<MsgUIData>, DiffUtil.DiffResult>>()
            } else {
                // Messages with msgType -3 are dropped before diffing, so the positions in the
                // DiffResult count only the remaining messages, and the emitted list never
                // contains type -3 entries.
                val oldList: List<MsgUIData> = activity.messages.filterNot { msg ->
                    msg.msgType == -3
                }
                val newList = ArrayList<MsgUIData>(oldList.size)
                for (localMsg in oldList) {
                    @Suppress("UNCHECKED_CAST")
                    val mappedExtra = result.extraMap[localMsg.msgUUID] as HashMap<String, MsgExtra>?
                    val extraInfo = localMsg.extraInfo
                    // A message is copied only when the map holds an extra that differs from its
                    // current one. Unchanged messages keep the same instance, so the diff can
                    // report them as unchanged.
                    if (mappedExtra != null && mappedExtra != extraInfo) {
                        newList.add(localMsg.copy(extraInfo = mappedExtra))
                    } else {
                        newList.add(localMsg)
                    }
                }
                val newMsgList: ArrayList<MsgUIData> = ArrayList(newList)
                // Move detection is on, so reordered messages are reported as moves instead of a
                // removal plus an insertion.
                val diffResult = DiffUtil.calculateDiff(
                    ChatAdapterDiffCalculate(oldList, newMsgList),
                    true,
                )
                Observable.just(Pair(newMsgList, diffResult))
            }
        }
        3 -> run {
            val holder = target as ChatUserViewHolder
            @Suppress("UNCHECKED_CAST")
            val combinedUsers = arg as List<User>
            // An empty user list binds nothing, and the views keep whatever they showed before.
            if (combinedUsers.isEmpty()) {
            } else {
                val firstUser = combinedUsers[0]
                val avatarPlaceholder = com.soltarex.chat.R.drawable.ic_default_avatar
                val avatarView = holder.avatarView
                val loadedAvatar = Glide.with(avatarView).load(firstUser.avatar).circleCrop().placeholder(avatarPlaceholder)
                val imageTarget = avatarView
                loadedAvatar.into(imageTarget)
                holder.nameView?.let { label ->
                    label.text = firstUser.userName.ifEmpty { firstUser.nickname }
                }
                holder.nameView?.let(SdkHelper::setVisible)
                ViewUtils.setTopMargin(LifecycleLogUtils.dipToPixels(1, 4f).toInt(), holder.findOrCreateContentRoot())
                holder.bindAvatarLongClick(imageTarget, firstUser)
            }
            Unit
        }
        9 -> run {
            val scene = target as RecentChatsManager.TriggerScene
            val result = arg as RecentIntimacyListResult
            ImLog.info(
                "IMRecentChatsManager",
                "syncRecentIntimacyList interface success result: ${result.recentIntimacyChat.size}",
            )
            // A non-empty result swaps in a new CopyOnWriteArrayList. An empty result clears the
            // existing list in place, so holders of the old reference see it emptied.
            if (result.recentIntimacyChat.isNotEmpty()) {
                val newList = CopyOnWriteArrayList<IntimacyChatBean>()
                newList.addAll(result.recentIntimacyChat)
                RecentChatsManager.recentChats = newList
            } else {
                RecentChatsManager.recentChats.clear()
            }
            // The scene passed in is used only for logging. The follow-up trigger is always LOOP.
            RecentChatsManager.onSceneTriggered(RecentChatsManager.TriggerScene.LOOP)
            val sourceList = result.recentIntimacyChat
            try {
                // keep at most the first 10 recent chats as default share targets
                val convertedChats = sourceList.subList(0, sourceList.size.coerceAtMost(10))
                ImLog.info("IMRecentChatsManager", "saveRecentUserAsDefault gson data scene: $scene")
                // The stored default share list is keyed per user id, so each account keeps its
                // own list. Serialization or storage errors are caught and only logged.
                KvStore.forName("IMRecentChatsManager").putString2(
                    "IMRecentChatsManager_Default_Share_User_" + AccountUtils.getUserId(),
                    Gson().toJson(convertedChats),
                )
            } catch (e: Exception) {
                ImLog.info("IMRecentChatsManager", "saveRecentUserAsDefault error: $e")
            }
            Unit
        }
        10 -> run {
            val activity = target as FeedDetailActivity
            activity.mapView.setMyLocationEnabled(true)
            Unit
        }
        20 -> run {
            val controller = target as CameraController
            val cameraId = arg as String
            val characteristics = controller.cameraManager.getCameraCharacteristics(cameraId)
            val isFullSpec = CameraHardwareLevels.isFullLevelSupported(characteristics)
            // A camera is adopted only if it is full level, back-facing and offers
            // continuous-picture autofocus. Otherwise the controller's cameraId and
            // characteristics stay as they were.
            if (isFullSpec) {
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == CameraMetadata.LENS_FACING_BACK) {
                    val afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    if (afModes?.contains(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) == true) {
                        controller.cameraId = cameraId
                        controller.characteristics = characteristics
                    }
                }
            }
            Unit
        }
        21 -> run {
            val targetBean = target as ShareTargetBean
            val issueBean = arg as ShareTargetBean
            val sameId = issueBean.id == targetBean.id
            // This is a predicate that matches share targets by id only.
            sameId
        }
        else -> run {
            val webActivity = target as WebViewActivity
            val url = arg as String?
            webActivity.runOnUiThread(ShowTextRunnable(7, webActivity, url))
            Unit
        }
    }
}
