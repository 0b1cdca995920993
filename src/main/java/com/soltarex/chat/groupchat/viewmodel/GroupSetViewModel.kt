package com.soltarex.chat.groupchat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.display.CoroutineScopeProvider
import com.soltarex.chat.datacenter.ImDataCenter

/**
 * The group chat screen's member set: written from its one caller (GroupChatInfoHandler, once the
 * group's info has come in).
 */
class GroupSetViewModel : ViewModel() {

    /**
     * Syncs the members of [groupId] from the server when the stored ones are not the [userNum]
     * the group's info reports.
     */
    fun chatListGroupMemberSet(groupId: String, userNum: Int) {
        if (ImDataCenter.INSTANCE.groupUserData.getGroupUsers(groupId).size != userNum) {
            ImDataCenter.INSTANCE.groupUserData.syncGroupUsers(
                0,
                groupId,
                scope = CoroutineScopeProvider(viewModelScope),
                timeoutMillis = System.currentTimeMillis()
            )
        }
    }
}
