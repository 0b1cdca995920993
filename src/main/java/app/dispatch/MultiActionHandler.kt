/*
 * Runs one of several screen or data actions on a single callback argument, chosen by the integer
 * kind held since construction. Each branch casts the held target and the incoming argument to the
 * types it needs. The branches show or hide a label, rebuild chat messages with new extras and
 * diff them, bind a user avatar row, close dialogs, save recent intimacy chats, enable map
 * location, compare ids, refresh POI search results, pick a camera, and post page text to the UI
 * thread. The handler keeps no state of its own; effects land on the target or on shared objects
 * such as RecentChatsManager and the key-value store.
 */
package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.account.AccountUtils
import app.campus.CampusConfigUtils
import app.campus.Component
import app.campus.picker.CampusPostExitEditDialog
import app.chat.display.ImLog
import app.chat.share.RecentChatsManager
import app.chat.ui.ActivityFilter
import app.chat.ui.ChatFilter
import app.feed2.QuerySchoolInfoJob
import app.feed3.PostActionEvent
import app.monitor.MiscUtils
import retrofit.ApiResult
import app.scanner.camera.CameraController
import app.scanner.camera.CameraHardwareLevels
import storage.KvStore
import app.tasks.ShowTextRunnable
import app.upload.SdkHelper
import app.util5.CommonHelper
import unnamed.CaseDispatcher
import unnamed.LambdaDispatcher2
import unnamed.LifecycleLogUtils
import unnamed.MixedMathStringUtils
import uiutil.ViewUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate
import com.soltarex.chat.conversation.adapter.binder.ChatUserViewHolder
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog
import com.soltarex.chat.messagepage.model.GroupChatsBean
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.chat.IntimacyChatBean
import com.soltarex.entitys.chat.RecentIntimacyListResult
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.entitys.chat.UserGroupStatusBean
import com.soltarex.entitys.post.ComponentKey
import com.soltarex.entitys.post.InfoModel
import com.soltarex.feed.detail.FeedDetailActivity
import com.soltarex.feed.list.DailyFeedListActivity
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedUpdateEvent
import com.soltarex.map.ui.MapActivity
import com.soltarex.map.ui.MapViewModel
import com.soltarex.poi.CampusPoiSearchActivity
import com.soltarex.entitys.PoiSearchResult
import com.soltarex.post.activity.CampusPostActivity
import com.soltarex.post.entrance.CampusPostEntranceDialog
import com.soltarex.post.model.CampusPostEntranceMainModel
import com.soltarex.utils.view.TopToast
import com.soltarex.webview.activity.WebViewActivity
import com.lorvodex.utils.XYUtilsCenter
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

// Single-argument callback shared by several screens; [kind] selects which handler runs on [target].
class MultiActionHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * kind selects the branch and fixes the expected types of target and arg. A mismatch fails
     * with ClassCastException. Kinds 11 and 21 return Boolean, kind 2 returns an Observable, and
     * most others return Unit; any other kind (22) is the web page's title. Kinds 0, 4, 5, 7, 8,
     * 12 to 16 and 18, which nothing in the tree makes, act on members of other versions that no
     * file holds (the SNS login layouts and ViewAnimator, the IM data center's and group
     * repository's emitters, the join dialog's status button, the plus panel's loading flag, the
     * daily list's feedAdapter, SchoolEvent, ColorItem, PostActionEvent.poiId, the campus list's
     * composables, the post editor's category switch). They are left out.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Kind 1 passes the Boolean argument to SdkHelper.setVisibleIf as the visibility flag,
        // with a null third argument.
        1 -> run {
            val textView = target as TextView
            val visible = arg as Boolean
            SdkHelper.setVisibleIf(textView, visible, null)
            Unit
        }
        // Kind 2 replaces each message whose UUID maps to a different extra map with a copy
        // carrying that map, and keeps every other message as the same instance. For example, with
        // three messages and one entry only for the second UUID, the new list holds the first and
        // third originals and a copy of the second.
        2 -> run {
            val activity = target as ChatActivity
            val result = arg as MsgExtraUpdateBean
            // An empty map yields an Observable that completes without emitting, so no list or
            // diff reaches subscribers.
            if (result.extraMap.isEmpty()) {
                Observable.empty<Pair<ArrayList<MsgUIData>, DiffUtil.DiffResult>>()
            } else {
                // Messages of type -3 are dropped before diffing, so the diff positions index this
                // filtered list, not activity.messages.
                val oldList: List<MsgUIData> = activity.messages.filterNot { msg ->
                    msg.msgType == -3
                }
                val newList = ArrayList<MsgUIData>(oldList.size)
                for (localMsg in oldList) {
                    // Only the HashMap cast is checked at runtime; the key and value types are not
                    // verified.
                    @Suppress("UNCHECKED_CAST")
                    val mappedExtra = result.extraMap[localMsg.msgUUID] as HashMap<String, MsgExtra>?
                    val extraInfo = localMsg.extraInfo
                    // The comparison is by equals, so a map with identical content keeps the
                    // original message object.
                    if (mappedExtra != null && mappedExtra != extraInfo) {
                        newList.add(localMsg.copy(extraInfo = mappedExtra))
                    } else {
                        newList.add(localMsg)
                    }
                }
                val newMsgList: ArrayList<MsgUIData> = ArrayList(newList)
                val diffResult = DiffUtil.calculateDiff(
                    ChatAdapterDiffCalculate(oldList, newMsgList),
                    true,
                )
                // Emits the copied list and its diff as one item, then completes.
                Observable.just(Pair(newMsgList, diffResult))
            }
        }
        3 -> run {
            val holder = target as ChatUserViewHolder
            @Suppress("UNCHECKED_CAST")
            val combinedUsers = arg as List<User>
            // An empty user list leaves the holder exactly as it was.
            if (combinedUsers.isEmpty()) {
            } else {
                // Only the first user in the list is shown, even when several are passed.
                val firstUser = combinedUsers[0]
                val avatarPlaceholder = com.soltarex.chat.R.drawable.ic_default_avatar
                val avatarView = holder.avatarView
                // The avatar is cropped to a circle and shows the default avatar drawable while
                // loading.
                val loadedAvatar = Glide.with(avatarView).load(firstUser.avatar).circleCrop().placeholder(avatarPlaceholder)
                val imageTarget = avatarView
                loadedAvatar.into(imageTarget)
                // Shows userName, falling back to nickname only when userName is the empty string.
                holder.nameView?.let { label ->
                    label.text = firstUser.userName.ifEmpty { firstUser.nickname }
                }
                holder.nameView?.let(SdkHelper::setVisible)
                // Converts 4 dp to pixels and applies it as the top margin of the content root.
                ViewUtils.setTopMargin(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4f).toInt(), holder.findOrCreateContentRoot())
                holder.bindAvatarLongClick(imageTarget, firstUser)
            }
            Unit
        }
        6 -> run {
            // Kind 6 ignores a null group and leaves the dialog open. Otherwise it runs the
            // selection callback before dismissing, so the callback runs while the dialog is still
            // attached.
            val dialog = target as ChooseGroupDialogFragment
            val group = arg as GroupInfo?
            if (group != null) {
                dialog.onGroupSelected?.invoke(group)
                // Allowing state loss keeps the dismiss from throwing when the host state has
                // already been saved.
                dialog.dismissAllowingStateLoss()
            }
            Unit
        }
        // Kind 9 takes the result of the recent intimacy list request; the scene is used only in
        // the log line below.
        9 -> run {
            val scene = target as RecentChatsManager.TriggerScene
            val result = arg as RecentIntimacyListResult
            ImLog.info(
                "IMRecentChatsManager",
                "syncRecentIntimacyList interface success result: ${result.recentIntimacyChat.size}",
            )
            // A non-empty result replaces the shared list with a new CopyOnWriteArrayList, while
            // an empty result clears the existing list in place.
            if (result.recentIntimacyChat.isNotEmpty()) {
                val newList = CopyOnWriteArrayList<IntimacyChatBean>()
                newList.addAll(result.recentIntimacyChat)
                RecentChatsManager.recentChats = newList
            } else {
                RecentChatsManager.recentChats.clear()
            }
            // Always reports the LOOP scene, whatever scene this handler holds.
            RecentChatsManager.onSceneTriggered(RecentChatsManager.TriggerScene.LOOP)
            val sourceList = result.recentIntimacyChat
            // Saves at most the first 10 entries: 25 chats give 10, 4 give 4, and none gives an
            // empty JSON array. The key includes the user id, so each account keeps its own
            // default list.
            try {
                // keep at most the first 10 recent chats as default share targets
                val convertedChats = sourceList.subList(0, sourceList.size.coerceAtMost(10))
                ImLog.info("IMRecentChatsManager", "saveRecentUserAsDefault gson data scene: $scene")
                KvStore.forName("IMRecentChatsManager").putString2(
                    "IMRecentChatsManager_Default_Share_User_" + AccountUtils.getUserId(),
                    Gson().toJson(convertedChats),
                )
            } catch (e: Exception) {
                // A failure while converting or writing is logged and swallowed, so the in-memory
                // update above still stands.
                ImLog.info("IMRecentChatsManager", "saveRecentUserAsDefault error: $e")
            }
            Unit
        }
        10 -> run {
            // Kind 10 ignores its argument.
            val activity = target as FeedDetailActivity
            activity.mapView.setMyLocationEnabled(true)
            Unit
        }
        // Kind 11 works as a predicate, true when the comment data's id equals the held post id.
        11 -> {
            val postId = target as String
            val feedDetailCommentData = arg as FeedDetailCommentData
            feedDetailCommentData.id == postId
        }
        17 -> run {
            // Kind 17 requires binding to be non-null; otherwise the !! throws.
            val activity = target as CampusPoiSearchActivity
            @Suppress("UNCHECKED_CAST")
            val filteredList = arg as List<PoiSearchResult>
            val adapter = activity.poiAdapter
            // No results disables the confirm button and gives it a gray background; any result
            // enables it with a black background.
            if (filteredList.isEmpty()) {
                activity.binding!!.btnConfirm.isEnabled = false
                activity.binding!!.btnConfirm.setBackgroundResource(com.soltarex.poi.R.drawable.bg_rounded_gray)
            } else {
                activity.binding!!.btnConfirm.isEnabled = true
                activity.binding!!.btnConfirm.setBackgroundResource(com.soltarex.poi.R.drawable.bg_rounded_black)
            }
            // The adapter takes the list itself and redraws every row, not just the changed ones.
            adapter.results = filteredList
            adapter.notifyDataSetChanged()
            Unit
        }
        19 -> run {
            // Kind 19 dismisses the entrance dialog and ignores the argument.
            val dialog = target as CampusPostEntranceDialog
            dialog.dismiss()
            Unit
        }
        20 -> run {
            // Kind 20 accepts a camera only if it is full-level, faces back and lists
            // continuous-picture autofocus. A rejected id leaves the controller unchanged. When
            // ids are fed in turn, the last one that qualifies wins, because each accepted id
            // overwrites the earlier one.
            val controller = target as CameraController
            val cameraId = arg as String
            val characteristics = controller.cameraManager.getCameraCharacteristics(cameraId)
            val isFullSpec = CameraHardwareLevels.isFullLevelSupported(characteristics)
            if (isFullSpec) {
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == CameraMetadata.LENS_FACING_BACK) {
                    val afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    // A null mode array counts as no support.
                    if (afModes?.contains(CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE) == true) {
                        controller.cameraId = cameraId
                        controller.characteristics = characteristics
                    }
                }
            }
            Unit
        }
        21 -> run {
            // Kind 21 returns whether the two share targets have equal ids.
            val targetBean = target as ShareTargetBean
            val issueBean = arg as ShareTargetBean
            val sameId = issueBean.id == targetBean.id
            sameId
        }
        else -> run {
            // The else branch serves kind 22 and any kind not listed above. The nullable url goes
            // to ShowTextRunnable unchanged, and runOnUiThread runs it at once when already on the
            // UI thread.
            val webActivity = target as WebViewActivity
            val url = arg as String?
            webActivity.runOnUiThread(ShowTextRunnable(7, webActivity, url))
            Unit
        }
    }
}
