/*
 * Suspends while collecting the bridge activity's jump state. The route parameters go to a
 * collector that acts on each state until this coroutine is cancelled or the flow ends.
 */
package app.groupchat.coroutine

import com.soltarex.chat.groupchat.view.LinkJoinGroupBridgeActivity

suspend fun LinkJoinGroupInfoCoroutine(
    activity: LinkJoinGroupBridgeActivity,
    groupId: String,
    yearBookPageId: String,
    activeSource: String,
) {
    activity.viewModel.jumpStateFlow.collect(
        LinkJoinGroupStateCollector(
            groupId,
            yearBookPageId,
            activity,
            activeSource
        )
    )
}
