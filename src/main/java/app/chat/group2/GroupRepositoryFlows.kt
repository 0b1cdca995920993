package app.chat.group2

import com.soltarex.entitys.chat.GroupJumpData
import com.soltarex.entitys.chat.MyCreateGroupsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * My groups (`GET /api/group/list/my`) as a one-value flow; a failed answer ends the flow with
 * its ApiException.
 */
fun GroupRepository.groupListFlow(): Flow<MyCreateGroupsData?> = flow {
    emit(requestResponse { groupApi.getMyGroupList() })
}

/**
 * The group's link page (`GET /api/group/jump_page`) as a one-value flow; a failed answer ends
 * the flow with its ApiException.
 */
fun GroupRepository.jumpInfoFlow(
    groupId: String,
    activeSource: String,
    yearBookPageId: String
): Flow<GroupJumpData?> = flow {
    emit(requestResponse { groupApi.getJumpGroupInfo(groupId, activeSource, yearBookPageId) })
}
