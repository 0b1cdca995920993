/*
 * Collects the comment view model's comment list flow. On each emission it logs the list, passes
 * the current total and the list to the comment adapter, and switches between the list and empty
 * views. It then schedules delayed follow-ups on the root view: a SwitchRunnable when a target
 * comment id is set and the list is nonempty, and a ComponentRunnable when a scroll to comments is
 * pending. run suspends for as long as the collection lasts.
 */
package com.soltarex.feed.widget

import android.view.View
import com.soltarex.feed.model.FeedDetailCommentData
import app.dispatch.SwitchRunnable
import kotlinx.coroutines.flow.FlowCollector
import app.log.AppLogger

class CommentListLauncher(private val component: FeedDetailComponent) {
    suspend fun run() {
        val collector = FlowCollector<List<FeedDetailCommentData>> { list ->
            AppLogger.debug("FeedDetailComponent", "Comment list updated - size: ${list.size}")
            list.forEachIndexed { index, data ->
                AppLogger.debug(
                    "FeedDetailComponent",
                    "评论[$index]: id=${data.id}, content='${data.content}', pictures=${data.pictures.size}张, picPath: ${data.pictures}"
                )
            }
            // The total is read from the view model's state when each emission arrives, not from
            // the list, so it can differ from list.size.
            val commentTotal = component.commentViewModel.commentTotal.value
            AppLogger.debug("FeedDetailComponent", "updateCommentSection: commentTotal=$commentTotal")
            component.commentAdapter.updateComments(commentTotal, list)
            val binding = component.binding
            // An empty list hides both the list and its header and shows the empty view, and
            // setHasComments mirrors the same choice.
            if (list.isEmpty()) {
                binding.commentListView.visibility = View.GONE
                binding.commentHeaderView.visibility = View.GONE
                binding.commentEmptyView.visibility = View.VISIBLE
                component.setHasComments(false)
            } else {
                binding.commentListView.visibility = View.VISIBLE
                binding.commentHeaderView.visibility = View.VISIBLE
                binding.commentEmptyView.visibility = View.GONE
                component.setHasComments(true)
            }
            // The runnable is posted rather than run inline, so it runs only after this emission's
            // adapter update and visibility changes.
            if (component.targetCommentId.isNotEmpty() && list.isNotEmpty()) {
                binding.root.postDelayed(SwitchRunnable(2, component, list), 100L)
            }
            // This check does not depend on whether the list is empty, and it waits longer (400
            // ms) than the target-comment step above.
            if (component.pendingScrollToComments) {
                binding.root.postDelayed(ComponentRunnable(component, 2), 400L)
            }
        }
        component.commentViewModel.comResult.collect(collector)
    }
}
