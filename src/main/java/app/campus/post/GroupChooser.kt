/*
 * Joins a group chat through the first GroupChatApi found by ServiceLoader and, if that succeeds,
 * stores the returned group in the post info.
 */
package app.campus.post

import app.chat.group.GroupChatApi
import app.dispatch.CampusActionHandler
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.post.InfoModel
import com.soltarex.post.activity.CampusPostActivity
import java.util.ServiceLoader

class GroupChooser(private val activity: CampusPostActivity) {

    suspend fun choose() {
        val api = ServiceLoader.load(GroupChatApi::class.java).firstOrNull()
        val groupInfo: GroupInfo? = api?.joinGroup(activity, "group_post")
        // If no implementation is found or the join returns null, the post info is left unchanged.
        if (groupInfo != null) {
            @Suppress("UNCHECKED_CAST")
            activity.viewModel.updateInfo(CampusActionHandler(groupInfo, 15) as (InfoModel) -> InfoModel)
        }
    }
}
