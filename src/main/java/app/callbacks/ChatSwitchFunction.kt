/*
 * Groups five two-argument callbacks for chat, feed and share screens, picking the branch by id
 * and casting the captured t1 plus both call arguments to that branch's types. Branches 0 and 2
 * return a Boolean visibility answer for a list row and differ only in whose adapter they read.
 * The rest perform a rename, an image preview, a campus switch with a click event, or a share
 * deselection, and return Unit.
 */
package app.callbacks

import android.app.Activity
import android.view.View
import app.chat.group.GroupCodeInfo
import app.dispatch.MultiActionHandler
import app.log.AppLogger
import app.share.fetch.FunctionPredicate
import app.util5.CommonHelper
import album.preview.PreviewLauncher
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.conversation.setting.ChatSettingDialog
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.messagepage.view.MessageListFragment
import com.soltarex.entitys.chat.ShareTargetBean
import com.soltarex.feed.list.FeedActivity
import com.soltarex.share.ShareUserAdapter
import eventbus.RxBus
import feed.detail.manager.CommentImageManager
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory

class ChatSwitchFunction(val t1: Any?, val id: Int) : Function2<Any?, Any?, Any?> {


    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (id) {
            // Example: with 5 items, index 5 returns false at once and the view is never checked,
            // while index 4 defers to CommonHelper.isAtLeastHalfVisible.
            0 -> {
                val activity = t1 as ChatActivity
                val index = arg1 as Int
                val view = arg2 as View?
                return if (activity.adapter.items.size > index) CommonHelper.isAtLeastHalfVisible(view) else false
            }
            1 -> {
                val dialog = t1 as ChatSettingDialog
                val oldName = arg1 as String?
                val newName = arg2 as String
                val chat = ImDataCenter.INSTANCE.chatData.getChat(dialog.settingData.chatId)
                val chatInfo = dialog.settingData
                // The stored chat is updated and saved only if it exists; if it does not, the
                // dialog's own copy also keeps its old nickname.
                if (chat != null) {
                    chat.nickname = newName
                    ImDataCenter.INSTANCE.chatData.insertOrUpdate(chat)
                    chatInfo.chat.nickname = newName
                }
                val userName = chatInfo.chat.userName
                // The posted name prefers userName and falls back to the nickname only when
                // userName is empty.
                val displayName = if (userName.length == 0) chatInfo.chat.nickname else userName
                RxBus.post(GroupCodeInfo(displayName, newName))
                dialog.dismiss()
            }
            2 -> {
                val fragment = t1 as MessageListFragment
                val index2 = arg1 as Int
                val view2 = arg2 as View?
                val pageView = fragment.messagePageView
                return if (pageView.adapter.items.size > index2) CommonHelper.isAtLeastHalfVisible(view2) else false
            }
            3 -> {
                val manager = t1 as CommentImageManager
                val position = arg1 as Int
                val view3 = arg2 as View?
                AppLogger.debug(
                    "FeedDetailCommentImageManager",
                    "updateCommentPictureRecyclerView: image clicked at position $position"
                )
                val images = manager.selectedCommentImages
                // Nothing happens when no comment images are selected. With images, the preview
                // opens only from an Activity context, after onCommentBoardChange is told true.
                if (!images.isEmpty()) {
                    val context = manager.context
                    if (context is Activity) {
                        val listener = manager.onCommentBoardChange
                        listener?.invoke(true)
                        AppLogger.info(
                            "FeedDetailCommentImageManager",
                            "openImagePreview: entering image preview, notifying component"
                        )
                        PreviewLauncher.openPreview(context, images, view3, position, "post")
                    } else {
                        AppLogger.warn(
                            "FeedDetailCommentImageManager",
                            "Context is not an Activity, cannot open image preview"
                        )
                    }
                }
            }
            4 -> {
                val feedActivity = t1 as FeedActivity
                val chatType = arg1 as String
                val chatId = arg2 as String
                // The campus state is updated before the click event is recorded under the
                // tracker's lock.
                feedActivity.feedViewModel.updateCampusState(chatType, chatId)
                val tracker = TrackerFactory.getTracker()
                val params = HashMap<String, Any?>()
                val type = TrackLite.TrackAction.CLICK
                synchronized(tracker) {
                    val platform = TrackEvent.Platform.NATIVE
                    val event = TrackEvent()
                    event.platform = platform
                    event.pointId = 94579
                    event.page = null
                    event.module = "feed_switch_campus_popup_option"
                    event.action = type
                    event.params = params
                    tracker.track(event)
                }
            }
            else -> {
                val shareUserAdapter = t1 as ShareUserAdapter
                val shareBean = arg1 as ShareTargetBean
                val position2 = arg2 as Int
                // Entries matched by the predicate built from shareBean are removed, then row
                // position2 is redrawn, and the listener receives the same, already updated
                // selection list.
                shareUserAdapter.selected.removeIf(FunctionPredicate(MultiActionHandler(shareBean, 21)))
                shareUserAdapter.notifyItemChanged(position2)
                shareUserAdapter.onSelectionChanged.invoke(shareUserAdapter.selected)
            }
        }
        return Unit
    }


}
