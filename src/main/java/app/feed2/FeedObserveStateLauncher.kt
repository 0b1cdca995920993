/*
 * Collects the feed view model's list-state flow for as long as the fragment's view lifecycle
 * exists, and turns each state into adapter updates, refresh-layout changes and load-more
 * completion. observeState must run inside a coroutine and only returns once the view lifecycle is
 * destroyed. Each emitted state goes through handleFeedListState, which drops it while the
 * fragment is detached or has no view. Otherwise it applies the new list and diff, then passes
 * loadAction to handleLoadState. Both handlers read and change the fragment's adapter, binding and
 * scrollOffset, and success states also write a per-school timestamp to the page view model's
 * kvStore.
 */
package app.feed2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.base.widgets.LoadMoreRecyclerView
import com.soltarex.feed.list.FeedFragment
import com.soltarex.feed.list.viewmodel.FeedListState
import com.soltarex.feed.list.viewmodel.LoadState
import app.log.AppLogger
import widgets.toast.ToastDispatcher

/**
 * 专门启动「监听状态枚举 FeedListState 事件」的协程
 */
class FeedObserveStateLauncher(
    private val fragment: FeedFragment
) {
    /**
     * 挂起函数：内部包含 repeatOnLifecycle，CREATED 状态下自动启停收集
     */
    suspend fun observeState() {
        AppLogger.debug(
            "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                    "observeViewModel launched " +
                    "name: ${fragment.feedViewModel.scopeName}"
        )
        // With CREATED as the target state, the block starts once the view lifecycle reaches
        // CREATED and is cancelled only on DESTROYED, so collection covers the whole view
        // lifetime, including while the view is stopped.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            AppLogger.debug(
                "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                        "observeViewModel repeatOnLifecycle CREATED " +
                        "name: ${fragment.feedViewModel.scopeName}"
            )
            // collect 只负责「分发」，具体处理逻辑交给下面的私有函数
            fragment.feedViewModel.feedListFlow.collect { state ->
                AppLogger.debug(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "observeViewModel collect " +
                            "state: ${state.javaClass.simpleName} " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
                // Every state is handled on the collecting coroutine, one at a time, in emission
                // order.
                handleFeedListState(state)
            }
        }
    }

    /**
     * 处理「列表状态」：空闲 / 下拉刷新失败 / 成功
     * 也要判断 fragment.isAdded(处理完 UI 后直接结束)
     */
    private fun handleFeedListState(state: FeedListState) {
        /**
         * 如果Fragment没有被添加或者已经被销毁，我们就不要继续处理了
         */
        if (!fragment.isAdded || fragment.view == null) {
            AppLogger.debug(
                "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                        "handleFeedListState ignored - Fragment not active " +
                        "name: ${fragment.feedViewModel.scopeName}"
            )
            // A state that arrives here is discarded and is not handled again later.
            return
        }
        when (state) {
            is FeedListState.FeedListSuccess -> {
                val newFeedList = state.list
                val diffResult = state.diffResult

                // The new list is assigned before the diff is dispatched, so the change
                // notifications the adapter sends bind against positions in the new list.
                fragment.adapter.items = newFeedList
                diffResult.dispatchUpdatesTo(fragment.adapter)
                // The compose view's current top, in pixels, is stored as the fragment's scroll
                // offset after every successful list update.
                fragment.scrollOffset = fragment.binding.composeView.top
                // The list is always applied first, and only then does the load action adjust the
                // refresh and load-more widgets.
                handleLoadState(state.loadAction)
                // 保存加载时间
                if (
                    state.loadAction is LoadState.LoadStart
                    || state.loadAction is LoadState.LoadSuccess
                    || state.loadAction is LoadState.LoadCancel
                ) {
                    val pageViewModel = fragment.pageViewModel
                    val currentTimeMillis = System.currentTimeMillis()
                    // The key is per school, for example school id 42 gives
                    // "visitSchoolTimeStamp_42"; Loading, LoadError, LoadEmpty and LoadNoMore
                    // leave the stored time unchanged.
                    pageViewModel.kvStore.putLong2("visitSchoolTimeStamp_" + pageViewModel.currentSchoolId, currentTimeMillis)
                }
            }
            is FeedListState.FeedListCleared -> {
                // In this branch the adapter and list are left untouched; the only effects are the
                // failure toast and the stopped spinner.
                ToastDispatcher.showMessage(fragment.getString(com.soltarex.feed.R.string.feed_pull_refresh_fail))
                fragment.binding.secondaryRefreshLayout.isRefreshing = false
                AppLogger.debug(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState PullRefreshError " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
            }

            is FeedListState.FeedListIdle -> {}
        }
    }

    /**
     * 处理「加载状态」分支
     * 刷新：Loading / LoadSuccess / LoadError / LoadStart(空列表)
     * 加载更多：LoadEmpty(开始加载更多) / LoadCancel(加载更多成功) / LoadNoMore(加载更多失败)
     */
    private fun handleLoadState(loadState: LoadState) {
        when (loadState) {
            is LoadState.LoadStart -> {
                AppLogger.info(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState LoadEmpty " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
                fragment.binding.secondaryRefreshLayout.isRefreshing = false
                // Pull-to-refresh stays disabled after LoadStart until a later LoadSuccess enables
                // it again.
                fragment.binding.secondaryRefreshLayout.isEnabled = false
            }

            is LoadState.Loading -> {
                val isPullRefresh = loadState.isPullRefresh
                if (isPullRefresh) {
                    // For a pull refresh the spinner is shown and the enabled flag is left as it
                    // is.
                    fragment.binding.secondaryRefreshLayout.isRefreshing = true
                } else {
                    // For a non-pull load only the gesture is disabled and isRefreshing is not
                    // changed; among these branches, only LoadSuccess turns it back on.
                    fragment.binding.secondaryRefreshLayout.isEnabled = false
                }
                AppLogger.debug(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState Loading " +
                            "pullRefresh: $isPullRefresh " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
            }

            is LoadState.LoadSuccess -> {
                AppLogger.info(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState LoadSuccess " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
                fragment.binding.secondaryRefreshLayout.isRefreshing = false
                // LoadSuccess is the only branch here that re-enables pull-to-refresh.
                fragment.binding.secondaryRefreshLayout.isEnabled = true
            }

            is LoadState.LoadError -> {
                AppLogger.error(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState LoadError " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
                fragment.binding.secondaryRefreshLayout.isRefreshing = false
                // After an error the spinner stops and pull-to-refresh stays disabled until a
                // later LoadSuccess.
                fragment.binding.secondaryRefreshLayout.isEnabled = false
            }

            is LoadState.LoadEmpty -> {
                AppLogger.debug(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState LoadMore " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
                // Posting runs onLoadMoreComplete later on the view's thread rather than inside
                // this collect call, after the diff above has already been dispatched.
                fragment.binding.recyclerView.post(fragment::onLoadMoreComplete)
            }

            is LoadState.LoadNoMore -> {
                AppLogger.error(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState LoadMoreError onLoadMoreComplete " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
                // LoadNoMore finishes load-more the same way as LoadEmpty, through the posted
                // onLoadMoreComplete.
                fragment.binding.recyclerView.post(fragment::onLoadMoreComplete)
            }

            is LoadState.LoadCancel -> {
                // Unlike LoadEmpty and LoadNoMore, this branch does not call onLoadMoreComplete;
                // it resets the recycler's load state directly.
                AppLogger.info(
                    "FeedFragment", "FeedFragment${fragment.hashCode()} " +
                            "handleFeedListState LoadMoreSuccess onLoadMoreComplete " +
                            "name: ${fragment.feedViewModel.scopeName}"
                )
                // 加载更多结束，列表回到初始状态
                fragment.binding.recyclerView.loadState = LoadMoreRecyclerView.LoadState.INIT
            }
        }
    }
}
