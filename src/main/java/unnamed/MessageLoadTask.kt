package unnamed

import actions.ActionCallback
import com.soltarex.chat.datacenter.ImDataCenter

class MessageLoadTask(val viewModel: MessageViewModel) : ActionCallback {
    /**
     * postValue allows this to run off the main thread. Refreshing is cleared before the load is
     * queued.
     */
    override fun run() {
        viewModel.refreshing.postValue(false)
        ImDataCenter.INSTANCE.enqueue(block = LambdaFactory(viewModel, 0))
    }
}
