/*
 * Shows each value emitted by the view model's flow as a toast.
 */
package app.campus.post

import com.soltarex.post.activity.CampusPostActivity
import widgets.toast.ToastDispatcher

class ViewModelObserver(private val activity: CampusPostActivity) {

    suspend fun observe() {
        val flow = activity.viewModel.scope
        // collect suspends until the flow completes, so the calling coroutine stays busy while
        // this observes.
        flow.collect { message ->
            ToastDispatcher.showMessage(message.toString())
        }
    }
}
