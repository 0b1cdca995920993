package clicks

import androidx.recyclerview.widget.DiffUtil
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.model.MsgUIData

/**
 * Applies a message-extras update to the group chat's list: the (messages, DiffResult) pair that
 * app.callbacks.GroupChatDiffHandler 0 made replaces the shown messages.
 */
class MemberUpdateObserver(val activity: GroupChatActivity, val id: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val result = p1 as Pair<*, *>? ?: return
        activity.updateMessages(result.first as List<MsgUIData>, result.second as DiffUtil.DiffResult, false)
    }
}
