/*
 * Watches the feed view model's detailError flow. When it emits true, a top toast says the post
 * was deleted and the hosting activity closes one second later.
 */
package com.soltarex.feed.widget

import android.app.Activity
import com.soltarex.utils.view.TopToast
import kotlinx.coroutines.flow.FlowCollector

internal class PostDeletedObserver(private val component: FeedDetailComponent) {
    private inner class DeletedCollector : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            if (value == true) {
                TopToast.show(component.context, "动态已删除", 0L, 12)
                // The delay is in milliseconds, and finishing is skipped when the context is not
                // an Activity. Null and false emissions do nothing.
                component.binding.rootView.postDelayed({ (component.context as? Activity)?.finish() }, 1000)
            }
        }
    }

    suspend fun observe() {
        component.feedViewModel.detailError.collect(DeletedCollector())
    }
}
