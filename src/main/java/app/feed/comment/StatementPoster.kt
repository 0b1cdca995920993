/*
 * Posts a statement by collecting a flow whose builder calls PostStatementFlow;
 * StatementPostCollector handles emitted values, and lastError holds the outcome.
 */
package app.feed.comment

import app.feed.PostStatementFlow
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

class StatementPoster(
    private val viewModel: FeedDetailStateViewModel,
    private val statementId: Long,
    private val statement: String,
    private val statementType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Cleared first so an earlier post's result does not linger while this one runs.
        viewModel.lastError.value = null
        try {
            flow<Any?> {
                PostStatementFlow(
                    viewModel.repository,
                    statementId,
                    statement,
                    statementType
                )
            }.collect(StatementPostCollector(viewModel, statementId))
        } catch (e: Exception) {
            // Exceptions from the post or from the collector's refresh end here as a failed
            // Result.
            viewModel.lastError.value = Result.failure(e)
        }
    }
}
