/*
 * Collects the feed view model's reply state and shows each non-null message as a top toast. It
 * then clears the state and posts a MaxWidthRunnable on the root view 500 ms later.
 */
package com.soltarex.feed.widget

import com.soltarex.utils.view.TopToast
import kotlinx.coroutines.flow.FlowCollector

class ToastMessageLambda(private val component: FeedDetailComponent) {
    suspend fun run() {
        val collector = FlowCollector<String?> { message ->
            if (message != null) {
                TopToast.show(component.context, message, 0L, 12)
                // The null written here is skipped by the check above, so clearing the state
                // triggers no toast.
                component.feedViewModel.replyState.value = null
                component.binding.rootView.postDelayed(MaxWidthRunnable(component, 1), 500L)
            }
        }
        component.feedViewModel.replyState.collect(collector)
    }
}
