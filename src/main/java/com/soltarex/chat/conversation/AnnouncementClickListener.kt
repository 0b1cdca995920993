package com.soltarex.chat.conversation

import deeplink.router.DeepLinkNavigator
import storage.KvStore
import campus.push.CampusChannelHub
import java.util.ServiceLoader

/**
 * A tap on the group chat's banner ([type] 1: pending join requests, 2: a new announcement): the
 * banner's item counts as seen now (the time ChatBindingCallback compares the group's tips with:
 * last_apply_time or last_announcement_time), the banner goes, and the group's management page,
 * where requests and the announcement are handled, opens through the first DeepLinkNavigator.
 */
class AnnouncementClickListener(val activity: GroupChatActivity, val type: Int) : () -> Unit {

    override fun invoke() {
        KvStore.getDefault().putLong2(
            if (type == 1) "last_apply_time" else "last_announcement_time",
            CampusChannelHub.currentServerTimeMillis()
        )
        activity.hideAnnouncementBanner()
        val groupId = activity.groupChat?.groupId ?: return
        ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()
            ?.openLink("campusx://rn/c-group/groupManagement?groupId=$groupId", activity)
    }
}
