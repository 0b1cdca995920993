package app.share.fetch

import com.soltarex.share.CampusShareDialog
import kotlinx.coroutines.flow.FlowCollector
import app.feed3.PostActionEvent
import com.soltarex.entitys.share.ShareFeedToChatBean
import eventbus.RxBus

class StateEmitter(private val dialog: CampusShareDialog) : FlowCollector<Result<Any?>?> {
    override suspend fun emit(value: Result<Any?>?) {
        // Null results and failed results are ignored.
        if (value != null && value.isSuccess) {
            val root = dialog.binding?.root ?: return
            // The merged runnable's case 17 (app.dispatch3.TaskRunnable), written in place: a shared
            // post is announced as changed, then the panel closes.
            val task = Runnable {
                val content = dialog.shareContent
                if (content is ShareFeedToChatBean) {
                    RxBus.post(PostActionEvent(content.postId, content.poiId))
                }
                dialog.dismiss()
            }
            // The task runs on the view's message queue 200 ms later, after emit returns.
            root.postDelayed(task, 200L)
        }
    }
}
