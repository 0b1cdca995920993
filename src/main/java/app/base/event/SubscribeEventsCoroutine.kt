/*
 * Collects the view model's effect flow and passes each event to its handleEvent in emission
 * order, suspending for as long as collection runs.
 */
package app.base.event

import com.soltarex.base.BaseViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订阅 [BaseViewModel] 的 effect Flow，逐个转发事件到 [BaseViewModel.handleEvent]。
 */
internal object SubscribeEventsCoroutine {
    suspend fun subscribeEvents(viewModel: BaseViewModel<Event, RefreshState, Any>) {
        viewModel.effectFlow.collect(EventCollector(viewModel))
    }

    private class EventCollector(
        private val viewModel: BaseViewModel<Event, RefreshState, Any>
    ) : FlowCollector<Event> {
        /**
         * Each event is fully handled before the next one is taken from the flow.
         */
        override suspend fun emit(value: Event) {
            viewModel.handleEvent(value)
        }
    }
}
