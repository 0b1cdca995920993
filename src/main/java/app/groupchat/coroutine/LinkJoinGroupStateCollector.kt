/*
 * Turns each group jump result into navigation for the link-join bridge activity. An error is
 * logged and closes the activity, while Idle and Loading do nothing. On success, a user who has
 * already joined and has that group's chat screen open is sent through a deep link. Otherwise the
 * group fields get defaults and are either pushed into the join dialog already shown or passed to
 * a new one.
 */
package app.groupchat.coroutine

import android.os.Bundle
import com.google.gson.Gson
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.groupchat.view.LinkJoinGroupBridgeActivity
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog
import com.soltarex.chat.groupchat.viewmodel.GroupJumpState
import com.soltarex.entitys.chat.UserGroupStatus
import com.lorvodex.utils.XYUtilsCenter
import app.account.AccountUtils
import app.log.AppLogger
import deeplink.router.DeepLinkNavigator
import kotlinx.coroutines.flow.FlowCollector
import java.util.ServiceLoader

class LinkJoinGroupStateCollector(
    private val groupId: String,
    private val yearBookPageId: String,
    private val activity: LinkJoinGroupBridgeActivity,
    private val activeSource: String,
) : FlowCollector<GroupJumpState> {
    override suspend fun emit(state: GroupJumpState) {
        when (state) {
            is GroupJumpState.Error -> {
                AppLogger.error(
                    "LinkJoinGroupBridgeActivity",
                    "loadGroupInfo error: ${state.message}",
                )
                activity.finish()
            }

            is GroupJumpState.Success -> {
                val groupInfo = state.groupInfo
                val listYearBook = groupInfo.yearBookList ?: emptyList()
                // Scans the tracked activity stack for a GroupChatActivity whose groupId intent
                // extra equals the requested id. The lambda parameter shadows the activity field.
                val existingActivity =
                    XYUtilsCenter.activityTracker.activityStack.find { activity ->
                        activity is GroupChatActivity && activity.intent?.getStringExtra("groupId") == groupId
                    }
                // A missing status becomes -1 before lookup, so only a status that maps to Joined
                // takes this shortcut. A matching chat screen alone is not enough.
                if (existingActivity != null && UserGroupStatus.fromValue(groupInfo.status ?: -1) == UserGroupStatus.Joined) {
                    // Verified accounts go to the group contact route with the yearbook page id.
                    // Other accounts get the auth guide layer, with an empty schoolId when there
                    // is no school info.
                    val campusxRouterLink = if (AccountUtils.isVerified()) {
                        "campusx://rn/c-group/contact?groupId=$groupId&yearbookPageIds=$yearBookPageId"
                    } else {
                        val schoolId = AccountUtils.getSchoolInfo()?.schoolId ?: ""
                        "campusx://rn/c-auth/guideLayer?background_transparent_v2=true&needNewRootNavigation=true&source=yearbook_group_midpage&schoolId=$schoolId"
                    }
                    // Takes the first DeepLinkNavigator found by ServiceLoader. If none is
                    // registered, no link opens, but the activity still finishes.
                    val fragmentFactory = ServiceLoader.load(
                        DeepLinkNavigator::class.java
                    )?.firstOrNull()
                    fragmentFactory?.openLink(campusxRouterLink, activity)
                    activity.finish()
                    return
                }
                // The server's groupId wins, and the requested one is only a fallback. This local
                // shadows the field from here on, so the dialog receives the resolved id.
                val groupId = groupInfo.groupId ?: this.groupId
                val groupTitle = groupInfo.groupTitle ?: ""
                val groupIconUrl = groupInfo.groupIconUrl ?: ""
                val groupMasterName = groupInfo.masterNickname ?: ""
                val masterSelfPage = groupInfo.masterSelfPage ?: ""
                val groupStatus = UserGroupStatus.fromValue(groupInfo.status ?: -1)
                val filledCount = groupInfo.filledCount ?: 0

                val manager = activity.supportFragmentManager

                // The fixed tag lets a later Success find the dialog already shown, so repeated
                // results update one dialog instead of stacking new ones.
                val existingDialog = manager.findFragmentByTag("LinkJoinGroupDialog") as? LinkJoinGroupDialog
                if (existingDialog != null && existingDialog.isAdded) {
                    // ✅ 已有弹窗 → 实时更新内容
                    existingDialog.apply {
                        this.activeSource = this@LinkJoinGroupStateCollector.activeSource
                        this.filledCount=filledCount
                        this.groupId = groupId
                        this.groupName = groupTitle
                        this.groupIconUrl = groupIconUrl
                        this.groupMasterName = groupMasterName
                        this.masterSelfPage = masterSelfPage
                        this.groupStatus = UserGroupStatus.fromValue(groupStatus.value)
                        this.yearBookList = listYearBook
                        this.yearBookPageId = this@LinkJoinGroupStateCollector.yearBookPageId
                        // Fields are always assigned, but the views are redrawn only once the
                        // dialog's binding exists.
                        if (binding != null) {
                            updateContent()
                        }
                    }
                } else {
                    val dialogFragment = LinkJoinGroupDialog().apply {
                        arguments = Bundle().apply {
                            putString("arg_active_source", this@LinkJoinGroupStateCollector.activeSource)
                            putString("arg_group_id", groupId)
                            putInt("arg_filled_count", filledCount)
                            putString("arg_group_name", groupTitle)
                            putString("arg_group_icon_url", groupIconUrl)
                            putString("arg_group_master_name", groupMasterName)
                            putString("arg_master_self_page", masterSelfPage)
                            putInt("arg_group_status", groupStatus.value)
                            // The yearbook list travels as JSON text, which is an empty list when
                            // the server sent none.
                            putString("arg_list_yearbook", Gson().toJson(listYearBook))
                            putString("arg_year_book_page_id", this@LinkJoinGroupStateCollector.yearBookPageId)
                        }
                    }
                    dialogFragment.show(manager, "LinkJoinGroupDialog")
                }
                // Moves the state to Loading once the success is handled, so this collector stays
                // idle until a new Success or Error is set.
                activity.viewModel._jumpState.value = GroupJumpState.Loading.INSTANCE
            }

            is GroupJumpState.Idle,
            is GroupJumpState.Loading,
                -> {
            }
        }
    }
}
