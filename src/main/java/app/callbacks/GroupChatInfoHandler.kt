/*
 * Serves three group chat callbacks by id: a filter accepting extra-info updates for the open
 * group (chatType 2), a forwarder for group info events, and a merge of fetched group info into
 * the stored record. The merge writes its result to the activity and the data center, refreshes
 * the UI, then schedules a member set request.
 */
package app.callbacks

import com.soltarex.chat.conversation.ConversationIntent
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean
import com.soltarex.chat.datacenter.user.GroupRole
import com.soltarex.common.chat.GroupInfoUpdateEvent
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.lorvodex.utils.core.DelayedTaskRunner

class GroupChatInfoHandler(val activity: GroupChatActivity, val id: Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val bean = p1 as MsgExtraUpdateBean
                return bean.chatType == 2 && bean.chatId == activity.groupChat?.groupId
            }
            1 -> {
                activity.onGroupEvent(p1 as GroupInfoUpdateEvent)
            }
            else -> {
                // A null bean changes nothing. Otherwise the stored group, or a new GroupChat when
                // none exists, is overwritten with the fetched fields.
                val bean = p1 as GroupChatInfoBean?
                val tempCf = ImDataCenter.INSTANCE.groupData.getGroupChat(activity.getConversationId()) ?: GroupChat()
                if (bean != null) {
                    tempCf.groupId = bean.groupId
                    tempCf.groupName = bean.groupName
                    tempCf.groupImage = bean.avatar
                    tempCf.isMute = bean.mute
                    tempCf.isBlocked = bean.isBlock
                    tempCf.isTop = bean.isTop
                    tempCf.userNum = bean.userNum
                    // The announcement is replaced only by a different, non-empty value, so an
                    // empty fetched announcement keeps the old one.
                    if (tempCf.groupAnnouncement != bean.announcement)
                        if (bean.announcement.length > 0) tempCf.groupAnnouncement = bean.announcement
                    tempCf.groupRole = if (bean.isDismiss || !bean.isInGroup) "invalid" else
                        GroupRole.convertRole(bean.role)


                    // maxStoreId keeps the larger value, so the reload below runs only when the
                    // local id was ahead: local 120 with fetched 100 keeps 120 and loads 50, while
                    // local 80 with fetched 100 becomes 100 and skips the reload.
                    var storeId = tempCf.maxStoreId
                    if (storeId < bean.maxStoreId) {
                        storeId = bean.maxStoreId
                    }

                    tempCf.maxStoreId = storeId

                    if (tempCf.maxStoreId > bean.maxStoreId) {
                        activity.chatViewModel.updateMaxStoreId(tempCf.maxStoreId)
                        activity.chatViewModel.setEvent(ConversationIntent.LoadPage(50))
                    }
                    tempCf.groupInfo = bean
                    activity.groupChat = tempCf
                    ImDataCenter.INSTANCE.groupData.updateGroupChat(tempCf)
                    activity.refreshGroupUi() // the screen shows the fetched group (its title, role, invalid banner, tips)
                    // The task reads activity.groupChat when it runs, not tempCf, and does nothing
                    // if it is null by then.
                    DelayedTaskRunner.post(Runnable {
                        activity.groupChat?.let {
                            activity.groupSetViewModel.chatListGroupMemberSet(
                                it.groupId, it.userNum.toInt()
                            )
                        }
                    })
                }
            }
        }
        return  Unit
    }
}
