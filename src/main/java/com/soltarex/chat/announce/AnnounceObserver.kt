/*
 * Keeps the announcement screen in step with the view model's list state while the activity is at
 * least CREATED. observe starts a repeatOnLifecycle block, and LoadStateCollector then collects
 * viewModel.uiState into a StateEmitter. The block is cancelled when the lifecycle drops below
 * CREATED and restarted when it comes back. For each Success state, the emitter replaces the
 * adapter items, dispatches the diff, and then sets the swipe-refresh controls according to the
 * LoadAction.
 */
package com.soltarex.chat.announce

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.base.widgets.LoadMoreRecyclerView
import kotlinx.coroutines.flow.FlowCollector

class AnnounceObserver(private val activity: AnnounceActivity) {
    suspend fun observe() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LoadStateCollector(activity).collect()
        }
    }

    private class LoadStateCollector(private val activity: AnnounceActivity) {
        suspend fun collect() {
            activity.viewModel.uiState.collect(StateEmitter(activity))
        }

        private class StateEmitter(private val activity: AnnounceActivity) : FlowCollector<ListState> {
            override suspend fun emit(value: ListState) {
                val binding = activity.binding
                when (value) {
                    is ListState.Idle -> Unit
                    is ListState.Empty -> {
                        binding.refreshLayout.isRefreshing = false
                        binding.refreshLayout.isEnabled = true
                    }
                    is ListState.Success -> {
                        // Items are assigned before the diff is dispatched, so the adapter already
                        // reports the new list when the update callbacks query it.
                        activity.adapter.items = value.list
                        value.diffResult.dispatchUpdatesTo(activity.adapter)

                        when (val action = value.action) {
                            is LoadAction.Loading -> {
                                // Only a pull refresh shows the spinner; any other load disables
                                // swiping instead, so a second refresh cannot start while it runs.
                                if (action.isPullRefresh) binding.refreshLayout.isRefreshing = true
                                else binding.refreshLayout.isEnabled = false
                            }
                            is LoadAction.LoadSuccess -> {
                                binding.refreshLayout.isRefreshing = false
                                binding.refreshLayout.isEnabled = true
                                // Not enough items to fill the screen yet: fetch the next page right away
                                if (action.hasMore && !action.isFullScreen) {
                                    // Each state this produces comes back through this emitter, so
                                    // pages keep loading until hasMore is false or the screen is
                                    // full.
                                    activity.viewModel.loadMore()
                                }
                            }
                            is LoadAction.Init, is LoadAction.Refresh -> {
                                // Both stop the spinner and re-enable swipe so the user can retry.
                                binding.refreshLayout.isRefreshing = false
                                binding.refreshLayout.isEnabled = true
                            }
                            is LoadAction.Cancel -> binding.recyclerView.loadState = LoadMoreRecyclerView.LoadState.INIT
                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
