package app.campus.post

import app.flow.CollectionUtils
import com.soltarex.post.activity.CampusPostActivity
import widgets.toast.ToastDispatcher

class ViewModelObserver(private val activity: CampusPostActivity) {

    suspend fun observe() {
        val flow = activity.viewModel.scope
        // Every message from the view model's flow is shown as a toast.
        CollectionUtils.collectFlow(flow) { message ->
            ToastDispatcher.showMessage(message)
        }
    }
}
