/*
 * Runs one of many small callback bodies through a single function object, choosing the body by
 * the integer selector fixed at construction. Each branch casts the captured object, and usually
 * the argument, to the types it expects, so a wrong pairing fails with ClassCastException at call
 * time. Most branches do their work for its side effects and return Unit, while 6, 8 and 19 return
 * a value the caller can use. Any selector without its own branch falls to the final branch, which
 * expects a PushType capture and a Throwable argument.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.soltarex.album.select.core.MaterialSelectFragment
import com.soltarex.chat.conversation.ChatViewModel
import com.soltarex.chat.conversation.ConversationEvent
import com.soltarex.chat.conversation.GroupAtPanelActivity
import com.soltarex.chat.conversation.model.AtPanelItem
import com.soltarex.chat.conversation.onMessageReceived
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.groupchat.GroupChatCache
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.chat.datacenter.network.ChatBannerModel
import com.soltarex.chat.datacenter.network.ChatRecommendItemBean
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import com.soltarex.entitys.PostModel
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.list.FeedFragment
import com.soltarex.feed.list.viewmodel.FeedPageViewModel
import com.soltarex.feed.list.viewmodel.FeedViewModel
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedUpdateEvent
import com.soltarex.feed.widget.FeedDetailComponent
import com.soltarex.map.ui.MapActivity
import com.soltarex.utils.view.TopToast
import com.soltarex.webview.dialog.NotificationPermissionDialog
import com.lorvodex.batman.bean.PushType
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.lorvodex.utils.XYUtilsCenter
import feed.detail.manager.FeedCommentBackgroundTaskManager
import singleimage.SinglePicSelectCallback
import chat.emoji.EmojiBadgeView
import app.feed2.SchoolInfoTagsLoader
import app.feed.async.RefreshCategoryEvent
import java.util.ArrayList
import java.util.Collections
import java.util.ServiceLoader
import kotlinx.coroutines.launch
import app.log.AppLogger
import deeplink.router.DeepLinkNavigator
import app.push.BatmanLog
import red.data.platform.tracker_lite.TrackLite
import app.feed3.PostActionEvent
import tracker.TrackEvent
import tracker.TrackerFactory

// One Function1 shared by several lambdas: [selector] picks the body, [capture] is the captured object.
// Selectors 3, 10, 14, 15, 16 and 18 are left out: nothing makes them, and no file holds their members.
class LambdaDispatcher2(
    val capture: Any?,
    val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (this.selector) {
            0 -> {
                // The callback may be null, in which case nothing is forwarded, but the argument
                // is still cast first, so a value that is not a ChatBannerModel throws even then.
                val callback = this.capture as ((ChatBannerModel) -> Any?)?
                val model = value as ChatBannerModel
                if (callback != null) {
                    callback.invoke(model)
                }
                return Unit
            }

            1 -> {
                val cursor = this.capture as Cursor
                // The isClosed check skips a cursor that was already closed elsewhere; the logger
                // flush below runs in either case.
                if (!cursor.isClosed) {
                    cursor.close()
                }
                AppLogger.flush()
                return Unit
            }

            2 -> {
                val fragment = this.capture as MaterialSelectFragment
                val error = value as Throwable
                // On failure the fragment's loadingDone flag is reset to false before the error is
                // logged; the argument must be a Throwable.
                fragment.loadingDone = false
                AppLogger.error("MaterialSelectFragment", error.localizedMessage, error)
                return Unit
            }

            4 -> {
                val dialog = this.capture as SinglePicSelectCallback
                // The host activity is finished only when it exists and is not already finishing.
                dialog.activity?.takeIf { !it.isFinishing }?.finish()
                return Unit
            }

            5 -> {
                val chatViewModel = this.capture as ChatViewModel
                val message = value as Message
                // A message is accepted only when its group flag equals hasPendingLoad and its id
                // equals pendingText. Group messages compare groupId and other messages compare
                // chatId; for example, a non-group message with chatId "c1" passes when
                // hasPendingLoad is false and pendingText is "c1".
                if (message.isGroupChat == chatViewModel.hasPendingLoad) {
                    val msgExtra = if (message.isGroupChat) message.groupId else message.chatId
                    val str = chatViewModel.pendingText
                    if (msgExtra == str) {
                        // The streaming flag is true only when a "pet_status" extra exists and its
                        // extraStr is exactly "streaming"; a missing extra gives false.
                        val petStatus = message.extraInfo.get("pet_status") as MsgExtra?
                        val isStreaming = petStatus?.extraStr == "streaming"
                        // onMessageReceived runs in the view model's scope, so this call returns
                        // before it finishes and the work is cancelled together with the view
                        // model.
                        chatViewModel.viewModelScope.launch { chatViewModel.onMessageReceived(message, isStreaming) }
                        return Unit
                    }
                    return Unit
                }
                return Unit
            }

            6 -> {
                val it = this.capture as MsgUIData
                // The argument is ignored; the captured item is wrapped in a one-element immutable
                // list.
                return ConversationEvent.MessagesLoaded(Collections.singletonList(it), true)
            }

            7 -> {
                val groupAtPanelActivity = this.capture as GroupAtPanelActivity
                val selectedItem = value as AtPanelItem.Member
                val intent = Intent()
                val gson = Gson()
                intent.putExtra("member", gson.toJson(selectedItem))
                // The chosen member is returned as JSON under "member".
                groupAtPanelActivity.setResult(Activity.RESULT_OK, intent)
                // setResult comes before finish so that the result is set on the activity before
                // it closes.
                groupAtPanelActivity.finish()
                return Unit
            }

            8 -> {
                val groupChatCache = this.capture as GroupChatCache
                val groupChatInfo = value as GroupChatInfoBean
                // The cache entry is keyed by the bean's own groupId, and whatever
                // insertOrUpdateGroupChatInfo returns is passed back to the caller.
                return groupChatCache.insertOrUpdateGroupChatInfo(groupChatInfo.groupId, groupChatInfo)
            }

            9 -> {
                val textView = this.capture as TextView?
                val intValue = value as Int
                // A count of zero or less hides the view and leaves its text unchanged.
                val visible = intValue > 0
                // A null TextView skips both the visibility and the text update. For example, a
                // count of 3 makes the view VISIBLE and sets its text to "3".
                textView?.setVisibility(if (visible) View.VISIBLE else View.GONE)
                if (visible) {
                    if (textView != null) {
                        textView.setText(intValue.toString())
                    }
                    return Unit
                }
                return Unit
            }

            11 -> {
                val emojiBadgeView = this.capture as EmojiBadgeView
                val bitmap = value as Bitmap
                // The decoded bitmap replaces the image of the badge's inner emoji view.
                emojiBadgeView.`getEmojiView$chat_release`().setImageBitmap(bitmap)
                return Unit
            }

            12 -> {
                val item = this.capture as ChatRecommendItemBean
                // Only the first DeepLinkNavigator found by ServiceLoader is used; if none is
                // registered, nothing opens. The link carries the recommended item's userId and is
                // opened with the current context.
                val loader = ServiceLoader.load(DeepLinkNavigator::class.java)
                if (loader != null) {
                    val first = loader.firstOrNull()
                    if (first != null) {
                        first.openLink("exampleapp://rn/c-profile/main-page?userId=" + item.userId, XYUtilsCenter.getCurrentContext())
                        return Unit
                    }
                    return Unit
                }
                return Unit
            }

            13 -> {
                val feedActivity = this.capture as FeedActivity
                val campusId = feedActivity.feedViewModel.currentSchoolId
                // Loading the school info tags for the current school id starts asynchronously in
                // the activity's lifecycle scope, so the click event below is tracked without
                // waiting for it.
                feedActivity.lifecycleScope.launch(block = SchoolInfoTagsLoader(feedActivity, campusId, null))
                val tracker = TrackerFactory.getTracker()
                val params = HashMap<String, Any>()
                val action = TrackLite.TrackAction.CLICK
                // The event is built and sent while holding the tracker's monitor, so other code
                // that locks the same tracker cannot interleave with it; the params map is sent
                // empty.
                synchronized(tracker) {
                    val source = TrackEvent.TrackSource.NATIVE
                    val event = TrackEvent()
                    event.source = source
                    event.pointId = 94577
                    event.extra = null
                    event.elementName = "feed_switch_campus"
                    event.action = action
                    event.params = params
                    tracker.track(event)
                }
                return Unit
            }

            17 -> {
                val component = this.capture as FeedDetailComponent
                val result = value as FeedCommentBackgroundTaskManager.CommentUploadCompleteEvent
                // Only the completion event for the comment this component is waiting on is
                // handled, and all other events are ignored. Success and failure both remove the
                // placeholder comment and clear loadingCommentId, so a repeated event with the
                // same id is ignored afterwards.
                if (result.loadingCommentId == component.loadingCommentId) {
                    val loadingId = result.loadingCommentId
                    if (result.isSuccess) {
                        AppLogger.debug("FeedDetailComponent", "\u540e\u53f0\u4efb\u52a1\u5b8c\u6210: \u8bc4\u8bba\u53d1\u9001\u6210\u529f")
                        component.removeLoadingComment(loadingId)
                        component.loadingCommentId = null
                        return Unit
                    }
                    val str = result.errorMessage
                    AppLogger.error("FeedDetailComponent", "\u540e\u53f0\u4efb\u52a1\u5931\u8d25: $str")
                    // The toast shows the event's error message, or a fixed fallback text when
                    // that message is null.
                    TopToast.show(component.context, if (str != null) str else "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                    component.removeLoadingComment(loadingId)
                    component.loadingCommentId = null
                    return Unit
                }
                return Unit
            }

            19 -> {
                val query = this.capture as PostActionEvent
                val postModel = value as PostModel
                // Acts as a predicate: it returns true when the post's id equals the event's key.
                return postModel.postId == query.key
            }

            20 -> {
                val notificationPermissionDialog = this.capture as NotificationPermissionDialog
                AppLogger.debug("NotificationPermissionDialog", "Later button clicked")
                // The argument is ignored; the dialog is dismissed right after the log line.
                notificationPermissionDialog.dismiss()
                return Unit
            }

            else -> {
                // Reached by every selector that has no branch above, and it requires a PushType
                // capture and a Throwable argument.
                val pushType = this.capture as PushType
                val error = value as Throwable
                BatmanLog.logInfo("${pushType.type} click report error: ${error.message}")
                return Unit
            }
        }
    }
}
