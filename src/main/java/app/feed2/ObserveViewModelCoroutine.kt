/*
 * Drives the feed screen from the view model's UI state. Each Success state is handled in a fixed
 * order. Header items get a click handler, and the title and share data are filled from their
 * banner. The adapter list is then swapped and the precomputed diff is dispatched. Finally, the
 * pull-to-refresh layout is set to match the load action. A Refreshing state shows the
 * refresh-failure message and stops the spinner.
 */
package app.feed2

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.DispatchFunction
import com.soltarex.feed.R
import com.soltarex.feed.list.DailyFeedListActivity
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel
import com.soltarex.feed.model.FeedHeaderItem
import widgets.toast.ToastDispatcher

internal suspend fun DailyFeedListActivity.observeViewModel() {
    // Collection starts when the lifecycle reaches CREATED and is cancelled when it falls below,
    // restarting on each re-entry.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        vm.uiStateFlow.collect { state ->
            when (state) {
                is DailyFeedListViewModel.UiState.Idle -> {}

                is DailyFeedListViewModel.UiState.Refreshing -> {
                    ToastDispatcher.showMessage(getString(R.string.feed_pull_refresh_fail))
                    binding!!.refreshLayout.isRefreshing = false
                }

                is DailyFeedListViewModel.UiState.Success -> {
                    // A mutable copy is needed so header items can be replaced in place. The loop
                    // walks a snapshot, and index counts every item so it stays equal to the
                    // position. For [header, post, post], only position 0 becomes a copy with
                    // onDateClick.
                    val items = state.list.toMutableList()
                    var index = 0
                    for (item in items.toList()) {
                        if (item is FeedHeaderItem) {
                            items[index] = item.copy(
                                onDateClick = DispatchFunction(this@observeViewModel, 19)
                            )
                            // Reads from the original item, whose bannerModel the copy shares.
                            binding!!.tvTitle.text = item.bannerModel.title
                            shareData?.apply {
                                title =  item.bannerModel.date + " " + item.bannerModel.title
                                subTitle = item.bannerModel.subTitle
                                desc = item.bannerModel.content
                                dailyId = item.bannerModel.format_date
                            }
                            // When the banner has images, the share image list is cleared and
                            // refilled with their urls in order. With no images, the previous list
                            // is kept.
                            item.bannerModel.images?.apply {
                                shareData!!.images!!.clear()
                                for (b in this) {
                                    shareData!!.images?.add(b.url)
                                }
                            }
                        }
                        index ++
                    }
                    // Items must be set before dispatchUpdatesTo so the diff's change
                    // notifications describe the list the adapter now holds.
                    adapter.apply { this.items = items }
                    state.diffResult.dispatchUpdatesTo(adapter)
                    listTop = binding!!.contentLayout.top

                    // Loading shows the spinner on pull refresh, and otherwise disables pulling.
                    // Content re-enables pulling. Empty keeps the layout visible but disabled.
                    // Retry hides it entirely.
                    when (state.loadAction) {
                        is DailyFeedListViewModel.LoadAction.Loading -> {
                            // An explicit cast is used because state.loadAction is not smart-cast
                            // here.
                            if ((state.loadAction as DailyFeedListViewModel.LoadAction.Loading).isPullRefresh) {
                                binding!!.refreshLayout.isRefreshing = true
                            } else {
                                binding!!.refreshLayout.isEnabled = false
                            }
                            binding!!.refreshLayout.visibility = View.VISIBLE
                        }

                        is DailyFeedListViewModel.LoadAction.Content -> {
                            binding!!.refreshLayout.isRefreshing = false
                            binding!!.refreshLayout.isEnabled = true
                            binding!!.refreshLayout.visibility = View.VISIBLE
                        }

                        is DailyFeedListViewModel.LoadAction.Empty -> {
                            binding!!.refreshLayout.isRefreshing = false
                            binding!!.refreshLayout.isEnabled = false
                            binding!!.refreshLayout.visibility = View.VISIBLE
                        }

                        is DailyFeedListViewModel.LoadAction.Retry -> {
                            binding!!.refreshLayout.isRefreshing = false
                            binding!!.refreshLayout.isEnabled = false
                            binding!!.refreshLayout.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
