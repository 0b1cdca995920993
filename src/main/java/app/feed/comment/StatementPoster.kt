package app.feed.comment

import app.feed.PostStatementFlow
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel

class StatementPoster(
    private val viewModel: FeedDetailStateViewModel,
    private val statementId: Long,
    private val statement: String,
    private val statementType: Int
) {
    suspend operator fun invoke() {
        // Cleared first so the result of an earlier post is not shown for this one.
        viewModel.lastError.value = null
        try {
            PostStatementFlow(
                viewModel.repository,
                statementId,
                statement,
                statementType
            ).collect(StatementPostCollector(viewModel, statementId))
        } catch (e: Exception) {
            // Failures surface through lastError instead of propagating to the caller.
            viewModel.lastError.value = Result.failure(e)
        }
    }
}
