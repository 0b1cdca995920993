/*
 * Runs after a recommendation is removed. It logs the removal, drops the first item whose userId
 * matches from the binder's adapter, and stores the shorter list in the cached recommendation.
 * When no items are left, the holder's emptyView is set gone.
 */
package app.chat.ui

import app.chat.display.ImLog
import app.upload.SdkHelper
import com.soltarex.chat.messagepage.view.RecommendSectionBinder

class RemoveRecommendCallback(
        val position: Int,
        val holder: RecommendSectionBinder.ViewHolder,
        val binder: RecommendSectionBinder,
        val userId: String
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        ImLog.info("RecommendSectionBinder", "remove recommend data success id: $userId, pos: $position")
        val currentItems = binder.adapter?.items?.toMutableList()
        val targetIndex = currentItems?.indexOfFirst { it.userId == userId } ?: -1
        // If no item matches, targetIndex is -1 and nothing changes. The position is only logged,
        // because the index is found again by userId.
        if (targetIndex in 0 until (currentItems?.size ?: 0)) {
            currentItems?.removeAt(targetIndex)
            binder.adapter?.let { adapter ->
                currentItems?.let {
                    adapter.items.clear()
                    adapter.items.addAll(ArrayList(it))
                    adapter.notifyItemRemoved(targetIndex)
                }
            }

            binder.cachedRecommend = binder.cachedRecommend?.let {
                it.copy(items = currentItems ?: emptyList())
            }
            if (currentItems?.isEmpty() == true) {
                SdkHelper.setGone(holder.binding.emptyView)
            }
        }
    }

}
