/*
 * Bundles five unrelated chat and share callbacks into one no-argument function, choosing the
 * branch by id and casting the captured values t1 and t2 to the types that branch expects.
 * Branches 1 to 4 return what they build or what their delegate returns, while branch 0 and the
 * fallback run side effects and return Unit. A mismatched id and argument pair fails with a
 * ClassCastException at the first cast.
 */
package app.callbacks

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.share.fetch.DeletePostRequest
import com.soltarex.chat.R
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.chatset.ChatSetCache
import com.soltarex.chat.datacenter.database.entity.ChatSet
import com.soltarex.chat.datacenter.groupchat.GroupChatCache
import com.soltarex.chat.datacenter.model.MsgUIData
import chat.emoji.EmojiBadgeView
import com.soltarex.chat.input.ChatPageBottomOperateView
import com.soltarex.chat.input.pluspanel.ChatPlusView
import com.soltarex.share.CampusShareDialog
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import red.data.platform.tracker_lite.TrackLite
import theme.ColorResolver
import tracker.TrackEvent
import tracker.TrackerFactory
import unnamed.DimensionHelper
import unnamed.MapHelper
import java.util.Collections

class ChatPanelAction(
    val id: Int, val t1: Any?, val t2: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id) {
            // The message is deleted from storage first, then a copy with msgType set to 0 is
            // added back to the activity's list, so the original object is never mutated.
            0 -> {
                val msg = t1 as MsgUIData
                val activity = t2 as ChatActivity
                ImDataCenter.INSTANCE.messageData.deleteMessage(msg.chatId, false, msg.msgUUID)
                val data = msg.copy()
                data.msgType = 0
                activity.addMessages(Collections.singletonList(data), false)
            }
            1 -> {
                return ChatSetCache.deleteChatSet(t1 as ChatSetCache, t2 as ChatSet)
            }
            2 -> {
                return GroupChatCache.invalidGroupRoleTask(t1 as GroupChatCache, t2 as String)
            }
            3 -> {
                val v = t1 as Context
                val chatPageBottomOperateView = t2 as ChatPageBottomOperateView
                // The plus panel spans the full parent width (-1 is MATCH_PARENT) and a height of
                // 158 converted by DimensionHelper with unit 1, and it is hidden with 8
                // (View.GONE) until shown.
                val view = ChatPlusView(v)
                chatPageBottomOperateView.addView(
                    view,
                    FrameLayout.LayoutParams(-1, DimensionHelper.applyDimension(1, 158f).toInt())
                )
                val presenter = chatPageBottomOperateView.presenter
                // The presenter is attached only if the bottom view already has one; otherwise the
                // panel is left without one.
                if (presenter != null) {
                    view.setPresenter(presenter)
                }
                view.visibility = 8
                return view
            }
            4 -> {
                val context = t1 as Context
                val emojiBadgeView = t2 as EmojiBadgeView
                // Adds a 6 by 6 red dot to the emoji view, offset 27 from the left and 3 from the
                // top, each size passed through the same DimensionHelper conversion.
                val view = View(context)
                val size = 6f
                val params = FrameLayout.LayoutParams(
                    DimensionHelper.applyDimension(1, size).toInt(),
                    DimensionHelper.applyDimension(1, size).toInt()
                )
                view.background = ColorResolver.getDrawable(R.drawable.im_more_emoji_btn_red_dot)
                val left = DimensionHelper.applyDimension(1, 27f).toInt()
                val top = DimensionHelper.applyDimension(1, 3f).toInt()
                val zero = 0f
                params.setMargins(
                    left,
                    top,
                    DimensionHelper.applyDimension(1, zero).toInt(),
                    DimensionHelper.applyDimension(1, zero).toInt()
                )
                emojiBadgeView.addView(view, params)
                return view
            }
            else -> {
                // Every id other than 0 to 4 lands here: it records a share_delete click with the
                // dialog's source, then deletes the item.
                val shareDialog = t1 as CampusShareDialog
                val itemId = t2 as String
                val source = shareDialog.source
                val tracker = TrackerFactory.get()
                val params = MapHelper.singleEntryMap("source", source)
                val type = TrackLite.EventType.CLICK
                // The event is built and submitted while holding the tracker's lock, so other code
                // that locks the same tracker cannot interleave with it.
                synchronized(tracker) {
                    val platform = TrackEvent.Platform.NATIVE
                    val event = TrackEvent()
                    event.platform = platform
                    event.pointId = 88596
                    event.page = "share_panel"
                    event.action = "share_delete"
                    event.type = type
                    event.params = params
                    tracker.track(event)
                }
                val viewModel = shareDialog.viewModel
                // The delete runs in viewModelScope, so it is cancelled if the view model is
                // cleared before it completes.
                viewModel.viewModelScope.launch(block = DeletePostRequest(viewModel, itemId, null))
            }
        }
        return Unit
    }
}
