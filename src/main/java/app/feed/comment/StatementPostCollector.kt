/*
 * After a statement is posted, marks success in lastError, waits 200 ms and then reloads the state
 * for statementId.
 */
package app.feed.comment

import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class StatementPostCollector(
    private val viewModel: FeedDetailStateViewModel,
    private val statementId: Long
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.lastError.value = Result.success(true)
        // 稍等片刻再刷新状态
        delay(200)
        viewModel.fetchState(statementId.toString())
    }
}
