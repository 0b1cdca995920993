/*
 * Collects the feed view model's tab state and applies it to the activity's loading view, error
 * view, tab strip and page adapter. Each state is handled in full before the next one is
 * collected. A selected state resets the tab strip, empties the adapter, rebuilds the tabs when
 * needed, then refills the adapter with the new categories and moves the pager to the first page.
 * An initial state clears tabs and pages and shows loading. An empty state shows the error view. A
 * hidden state changes nothing. Because binding is force-unwrapped, a null binding throws.
 */
package app.feed2

import android.view.View
import app.album.ui.SwitchClickListener
import app.log.AppLogger
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.list.viewmodel.TabState
import com.soltarex.feed.widget.TabItemView

class ObserveTabsCollector(
    private val activity: FeedActivity,
) {
    /**
     * Suspends for as long as feedState keeps emitting.
     */
    suspend fun observe() {
        activity.feedViewModel.feedState.collect { state ->
            when (state) {
                is TabState.TabHidden -> {
                    // Nothing to update for this state
                }
                is TabState.TabEmpty -> {
                    // Shows the error view and hides loading, and leaves the existing tabs and
                    // pages as they were.
                    activity.binding!!.errorView.visibility = View.VISIBLE
                    activity.binding!!.loading.visibility = View.GONE
                }
                is TabState.TabSelected -> {
                    val binding = activity.binding!!
                    binding.loading.visibility = View.GONE
                    binding.errorView.visibility = View.GONE

                    // The tab strip is reset and the old pages are removed before any tabs are
                    // rebuilt. The range-removed notice is skipped when the adapter already held
                    // no pages.
                    binding.contentTabLayout.reset()

                    val adapter = activity.pageAdapter
                    val prevSize = adapter.categories.size
                    adapter.categories.clear()
                    if (prevSize > 0) adapter.notifyItemRangeRemoved(0, prevSize)

                    val tabLayout = binding.contentTabLayout
                    val categories = state.tabItem.categories
                    val selectedCategoryId = state.tabItem.selectedCategoryId
                    // Tabs are rebuilt when not filled yet or when there are no categories
                    if (!tabLayout.tabsBound || categories.isEmpty()) {
                        // Setting tabsBound first means later states with categories skip this
                        // rebuild and only refresh the pages.
                        tabLayout.tabsBound = true
                        tabLayout.removeAllTabs()
                        val tabViews = tabLayout.tabItemViews
                        tabViews.clear()
                        tabLayout.selectedPosition = selectedCategoryId
                        // Each category becomes one tab with its own TabItemView. The tab whose id
                        // equals selectedCategoryId is added as selected. For example, with ids 3,
                        // 5 and 8 and a selected id of 5, the second tab is selected.
                        categories.forEachIndexed { index, category ->
                            val tab = tabLayout.newTab()
                            val isSelected = category.id == selectedCategoryId
                            val view = TabItemView(tabLayout.context)
                            AppLogger.debug(
                                tabLayout.logTag,
                                "CustomTabLayout fillData category: ${category.name} isSelected: $isSelected" +
                                    " index: $index currentSelectCategoryId: ${tabLayout.selectedPosition}",
                            )
                            val itemBinding = view.binding
                            itemBinding.tabTitle.text = category.name
                            val icon = category.icon
                            val iconView = itemBinding.tabIcon
                            // A null or empty icon hides the icon view, so only the title shows.
                            if (icon.isNullOrEmpty()) {
                                iconView.visibility = View.GONE
                            } else {
                                iconView.visibility = View.VISIBLE
                                iconView.setImageURI(category.icon)
                            }
                            view.isSelected = isSelected
                            view.setOnClickListener(SwitchClickListener(7, tabLayout, tab))
                            tab.setCustomView(view)
                            // The category id is stored as the tab's tag.
                            tab.setTag(category.id)
                            tabViews.add(view)
                            tabLayout.addTab(tab, isSelected)
                        }
                    }

                    val adapter2 = activity.pageAdapter
                    val newCategories = state.tabItem.categories
                    val schoolId = activity.feedViewModel.currentSchoolId
                    val oldSize = adapter2.categories.size
                    adapter2.categories.clear()
                    adapter2.categories.addAll(newCategories)
                    adapter2.schoolId = schoolId
                    // When the sizes differ, the whole adapter is refreshed. When they match, only
                    // positions 0 to size-1 are re-bound.
                    if (oldSize != adapter2.categories.size) {
                        adapter2.notifyDataSetChanged()
                    } else {
                        adapter2.notifyItemRangeChanged(0, adapter2.categories.size)
                    }

                    // Jumps to the first page without animation after every selected state.
                    binding.viewPager.setCurrentItem(0, false)
                }
                is TabState.TabInitial -> {
                    // Clears the tabs and pages the same way as the selected state does, then
                    // shows loading and hides the error view.
                    activity.binding!!.contentTabLayout.reset()

                    val adapter = activity.pageAdapter
                    val oldSize = adapter.categories.size
                    adapter.categories.clear()
                    if (oldSize > 0) adapter.notifyItemRangeRemoved(0, oldSize)

                    activity.binding!!.loading.visibility = View.VISIBLE
                    activity.binding!!.errorView.visibility = View.GONE
                }
            }
        }
    }
}
