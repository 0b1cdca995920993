/*
 * Handles three group chat callbacks by id: recomputing the message list after extra-info updates,
 * forwarding a quit event to the activity, and hiding the announcement banner.
 */
package app.callbacks

import androidx.recyclerview.widget.DiffUtil
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.common.chat.GroupQuitEvent

class GroupChatDiffHandler(val activity: GroupChatActivity, val id: Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
               val bean = p1 as MsgExtraUpdateBean
                // An empty update returns null and no diff is run. Otherwise rows with msgType -3
                // are dropped, and each row whose msgUUID has a differing entry is replaced by a
                // copy, which leaves oldData unchanged so DiffUtil can see the change. The result
                // pairs the new list with a diff that detects moves.
                if (bean.extraMap.isNotEmpty()) {
                    val oldData: List<MsgUIData> = activity.messages.filter { it.msgType != -3 }
                    val newData: MutableList<MsgUIData> = mutableListOf()
                    oldData.forEach { row ->
                        var m = row
                        (bean.extraMap[m.msgUUID] as HashMap<String, MsgExtra>?)?.let { extraNew ->
                            if (extraNew != m.extraInfo)
                                m = m.copy(extraInfo = extraNew)
                        }
                        newData.add(m)
                    }
                    val newList = ArrayList(newData)
                    return Pair(newList,
                        DiffUtil.calculateDiff(ChatAdapterDiffCalculate(oldData, newList), true))
                }
                return null
            }
            1 -> {
                activity.onGroupEvent(p1 as GroupQuitEvent)
            }
            else -> {
                activity.hideAnnouncementBanner()
            }
        }
        return Unit
    }
}
