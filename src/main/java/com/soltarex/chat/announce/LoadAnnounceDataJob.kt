/*
 * Runs one page load for AnnounceViewModel. It first posts a footer state, then fetches the page
 * for the cursor on the IO dispatcher and stores the new cursor, hasMore and state in the view
 * model. onCompletion always posts a final state afterwards.
 */
package com.soltarex.chat.announce

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal class LoadAnnounceDataJob(
    private val viewModel: AnnounceViewModel,
    private val forceRefresh: Boolean,
    private val cursor: String,
) {
    suspend fun run() {
        viewModel.state.value = viewModel.applyFooterState(forceRefresh)

        flow {
            val response = viewModel.repository.getAnnounceList(cursor)
            emit(response to viewModel.applyResponse(response))
        }.onCompletion {
            // Runs after the load ends, whether it succeeded or failed
            if (viewModel.items.isEmpty() && forceRefresh) {
                // A repository failure also reaches here and is then rethrown out of run.
                viewModel.state.value = ListState.Empty
            } else {
                viewModel.state.value = viewModel.refresh()
            }
        }.flowOn(Dispatchers.IO).collect {
            viewModel.hasMore = it.first.hasMore
            viewModel.cursor = it.first.cursor
            viewModel.state.value = it.second
        }
    }
}
