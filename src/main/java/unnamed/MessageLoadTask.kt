/*
 * An RxJava Action that posts false to the view model's refreshing flag, then queues a follow-up
 * task on the data center.
 */
package unnamed

import com.soltarex.chat.datacenter.ImDataCenter
import io.reactivex.functions.Action

class MessageLoadTask(val viewModel: MessageViewModel) : Action {
    override fun run() {
        viewModel.refreshing.postValue(false)
        @Suppress("UNCHECKED_CAST")
        ImDataCenter.INSTANCE.enqueue(task = LambdaFactory(viewModel, 0) as () -> Unit)
    }
}
