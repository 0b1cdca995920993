/*
 * Keeps the feed's list of FeedListItem rows and publishes each change as a FeedListState that
 * carries the new list, a LoadState and a DiffUtil result against the previous list. Every state
 * builder follows the same steps: copy feedListItems, edit the copy, diff the old field against
 * the copy, and only then replace the field. The diff must run before the field is replaced.
 * refreshFeed launches LoadFeedListCoroutine, and loadMore runs a flow that shows a footer row and
 * then appends the next page, sharing hasMore, nextCursor and categoryId. Both run in whichever
 * scope getActiveScope returns.
 */
package com.soltarex.feed.list.viewmodel

import app.feed.async.FeedDiffCalculation
import account.privacy.DependencyProvider
import albumselect.MaterialSelectDeferredAction
import app.dispatch.StartupTaskFunction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import app.chat.repo.FeedRepository
import app.log.AppLogger
import com.soltarex.entitys.PostModel
import com.soltarex.feed.model.FeedBannerItem
import com.soltarex.feed.model.FeedEmptyItem
import com.soltarex.feed.model.FeedErrorItem
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedListItem
import com.soltarex.feed.model.FeedLoadMoreItem
import com.soltarex.feed.model.FeedLoadingItem
import com.soltarex.feed.model.FeedModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.ComposeUiUtils
import unnamed.LifecycleLogUtils

class FeedViewModel : ViewModel() {
    /**
     * Each ViewModel creates its own repository, and getLoadMoreFeedListState fetches pages from
     * it.
     */
    val repository = FeedRepository()

    /**
     * Starts Idle, and loadMore writes its emitted states here; feedListFlow below exposes it
     * read-only.
     */
    val feedListState = MutableStateFlow<FeedListState>(FeedListState.FeedListIdle.instance)
    // The signed-in user's id (MaterialSelectDeferredAction case 10 reads it).
    @JvmField val lazyDispatcher = lazy(StartupTaskFunction(10))
    private val handler1 by lazy(MaterialSelectDeferredAction(this, 10))
    private val dispatcher1 by lazy(DependencyProvider(15))
    val feedListFlow = feedListState.asStateFlow()
    /**
     * Holds the list the UI last received; builders replace it with a new list rather than
     * mutating it, so a list passed to calculateDiff stays unchanged.
     */
    var feedListItems = ArrayList<FeedListItem>()
    /**
     * A value of 0 marks the all tab: only then are banners built, and it sets the isAllTab flag
     * or the FeedEmptyItem argument. The default is 1.
     */
    var categoryId: Int = 1
    /**
     * loadMore passes this as the keyword argument of getFeedList.
     */
    var schoolId: String = ""
    /**
     * Read only in log messages.
     */
    var scopeName: String = ""
    /**
     * Replaced by feedModel.nextPage after each load-more page and sent as the page key of the
     * next request; it is empty before the first page.
     */
    var nextCursor: String = ""
    /**
     * Starts true so the first loadMore fetches; once false, loadMore stops after showing the
     * footer.
     */
    var hasMore: Boolean = true
    /**
     * refreshFeed cancels only this job and loadMore cancels only loadMoreJob, so a refresh and a
     * load-more can run together; onCleared cancels both.
     */
    var loadJob: Job? = null
    var loadMoreJob: Job? = null
    /**
     * Stays null until getActiveScope has to create a scope; onCleared cancels it and sets it back
     * to null.
     */
    var requestScope: CoroutineScope? = null

    /** Set when the fragment resets the list; the next load starts from the first page. */
    var isDirty = false

    /**
     * Keeps the loaded rows and puts one FeedErrorItem at the end, for example [banner, 3 posts,
     * footer] becomes [banner, 3 posts, error].
     */
    suspend fun getErrorListState(): FeedListState.FeedListSuccess {
        val newFeedListItems = ArrayList(feedListItems)
        removeTransientItems(newFeedListItems)
        newFeedListItems.add(FeedErrorItem())
        val feedDiff = calculateDiff(feedListItems, newFeedListItems)
        feedListItems = newFeedListItems
        return FeedListState.FeedListSuccess(
            LoadState.LoadError.instance,
            newFeedListItems,
            feedDiff
        )
    }

    /**
     * Copying and then clearing gives an empty new list while the field still holds the old rows
     * for the diff. This method does not change hasMore or nextCursor.
     */
    suspend fun getRefreshListState(feedModel: FeedModel): FeedListState.FeedListSuccess {
        val newFeedListItems = ArrayList(feedListItems)
        newFeedListItems.clear()
        val loadState: LoadState
        // With no posts the list is a single FeedEmptyItem, even if the model has banners.
        if (feedModel.posts.isEmpty()) {
            newFeedListItems.add(FeedEmptyItem(categoryId == 0))
            loadState = LoadState.LoadEmpty.instance
        } else {
            val feedItems = buildFeedListItems(feedModel)
            newFeedListItems.addAll(feedItems)
            // An end footer is added only when no page follows; while more remain, no footer
            // appears until loadMore adds one.
            if (!feedModel.hasMore) {
                newFeedListItems.add(
                    FeedLoadMoreItem(
                        hasMore = false,
                        isAllTab = categoryId == 0
                    )
                )
            }
            // isFullScreen is true only for a full page. For example, 8 posts gives false even when
            // banners are added.
            loadState =
                LoadState.LoadSuccess(
                    feedModel.hasMore,
                    feedModel.posts.size >= 10
                )
        }
        val feedDiff = calculateDiff(feedListItems, newFeedListItems)
        feedListItems = newFeedListItems
        return FeedListState.FeedListSuccess(loadState, newFeedListItems, feedDiff)
    }

    /**
     * Keeps existing content and shows FeedLoadingItem only when nothing else is left; for
     * example, 5 posts plus a footer become just the 5 posts.
     */
    suspend fun getLoadingListState(showRefresh: Boolean): FeedListState.FeedListSuccess {
        val newFeedListItems = ArrayList(feedListItems)
        removeTransientItems(newFeedListItems)
        if (newFeedListItems.isEmpty()) {
            newFeedListItems.add(FeedLoadingItem())
        }
        val feedDiff = calculateDiff(feedListItems, newFeedListItems)
        feedListItems = newFeedListItems
        return FeedListState.FeedListSuccess(
            LoadState.Loading(showRefresh),
            newFeedListItems,
            feedDiff
        )
    }

    /**
     * Replaces any footer with a FeedLoadMoreItem marked isLoadMoreError that keeps the current
     * hasMore, and reports LoadNoMore.
     */
    private suspend fun getLoadMoreErrorListState(): FeedListState.FeedListSuccess {
        val oldFeedListSize = feedListItems.size
        val newFeedListItems = ArrayList(feedListItems)

        removeTransientItems(newFeedListItems)

        newFeedListItems.add(
            FeedLoadMoreItem(
                hasMore = hasMore,
                isLoadMoreError = true,
                isAllTab = categoryId == 0
            )
        )
        val feedDiff = calculateDiff(feedListItems, newFeedListItems)

        LifecycleLogUtils.logBuilderContent(
            ComposeUiUtils.newBuilderMixed(
                "FeedViewModel", hashCode(),
                " getLoadMoreErrorListState " +
                        "oldFeedListSize: ", oldFeedListSize, " newFeedListSize: "
            ),
            newFeedListItems.size,
            "FeedViewModel"
        )

        feedListItems = newFeedListItems

        return FeedListState.FeedListSuccess(
            LoadState.LoadNoMore.instance,
            newFeedListItems,
            feedDiff
        )
    }

    /**
     * The null keyword and pageKey become empty strings. The categoryId parameter goes to the
     * repository, but the banner choice in buildFeedListItems reads the field.
     */
    private suspend fun getLoadMoreFeedListState(
        keyword: String?,
        categoryId: Int,
        pageKey: String?
    ): FeedListState.FeedListSuccess {
        val feedModel = repository.getFeedList(keyword.orEmpty(), categoryId, pageKey.orEmpty())

        AppLogger.debug(
                    "FeedViewModel", "FeedViewModel${hashCode()} getLoadMoreFeedListState " +
                "pull feedSize: ${feedModel.posts.size} hasMore: ${feedModel.hasMore} currentCursor: ${feedModel.nextPage}"
        )

        // These change as soon as the repository returns, before the list is rebuilt.
        hasMore = feedModel.hasMore
        nextCursor = feedModel.nextPage

        val oldFeedListSize = feedListItems.size
        val newFeedListItems = ArrayList(feedListItems)
        // This removes the footer that getLoadMoreFootFeedListState showed, and the new page is
        // added after the existing rows. No footer is added here, even when hasMore is now false.
        removeTransientItems(newFeedListItems)
        val feedItems = buildFeedListItems(feedModel)
        newFeedListItems.addAll(feedItems)

        val feedDiff = calculateDiff(feedListItems, newFeedListItems)

        LifecycleLogUtils.logBuilderContent(
            ComposeUiUtils.newBuilderMixed(
                "FeedViewModel", hashCode(),
                " getLoadMoreFeedListState hasMore: ${hasMore} currentCursor: $nextCursor" +
                        " oldFeedListSize: ", oldFeedListSize, " newFeedListSize: "
            ), feedItems.size, "FeedViewModel"
        )
        feedListItems = newFeedListItems
        // A successful page is reported with LoadCancel.
        return FeedListState.FeedListSuccess(
            LoadState.LoadCancel.instance, newFeedListItems, feedDiff
        )
    }

    /**
     * The first state loadMore emits: any transient row gives way to a FeedLoadMoreItem that
     * reflects the current hasMore, reported as LoadEmpty.
     */
    private suspend fun getLoadMoreFootFeedListState(): FeedListState.FeedListSuccess {
        val oldFeedListSize = feedListItems.size
        val newFeedListItems = ArrayList(feedListItems)
        removeTransientItems(newFeedListItems)
        newFeedListItems.add(
            FeedLoadMoreItem(
                hasMore = hasMore,
                isAllTab = categoryId == 0
            )
        )
        val feedDiff = calculateDiff(feedListItems, newFeedListItems)
        AppLogger.debug(
            "FeedViewModel",
            "FeedViewModel${hashCode()} getLoadMoreFootFeedListState hasMore: ${hasMore} " +
                    "oldFeedListSize: $oldFeedListSize newFeedListSize: ${newFeedListItems.size}"
        )
        feedListItems = newFeedListItems
        return FeedListState.FeedListSuccess(
            LoadState.LoadEmpty.instance,
            newFeedListItems,
            feedDiff
        )
    }

    /**
     * Runs FeedDiffCalculation on the IO dispatcher and casts what it returns to
     * DiffUtil.DiffResult. Callers pass the current field as oldList and their new copy as
     * newList.
     */
    suspend fun calculateDiff(
        oldList: ArrayList<FeedListItem>,
        newList: ArrayList<FeedListItem>
    ): DiffUtil.DiffResult {
        return withContext(Dispatchers.IO) {
            FeedDiffCalculation(oldList, newList, null).invokeSuspend(Unit) as DiffUtil.DiffResult
        }
    }

    /**
     * A FeedBannerItem comes first, only when categoryId is 0 and banners exist, followed by one
     * FeedItem per post in repository order.
     */
    private fun buildFeedListItems(feedModel: FeedModel): ArrayList<FeedListItem> {
        val items = ArrayList<FeedListItem>()
        if (categoryId == 0 && feedModel.banners.isNotEmpty()) {
            items.add(FeedBannerItem(feedModel.banners))
        }
        feedModel.posts.forEach {
            items.add(FeedItem(it))
        }
        return items
    }

    // Prefers a live custom scope, then viewModelScope, and otherwise creates a new custom scope.
    fun getActiveScope(): CoroutineScope {
        val customScopeActive = requestScope?.let { scope ->
            val job = scope.coroutineContext[Job]
            job?.isActive == true
        } ?: false
        // viewModelScope's Job is inactive once the ViewModel is cleared, so a call after
        // onCleared falls through to creating a custom scope.
        val viewModelScopeActive = viewModelScope.coroutineContext[Job]?.isActive == true
        AppLogger.debug("FeedViewModel", "FeedViewModel${hashCode()} getActiveScope " +
                "viewModelScopeActive: $viewModelScopeActive customScopeActive: $customScopeActive name: $scopeName"
        )
        return when {
            requestScope != null && customScopeActive -> {
                AppLogger.debug("FeedViewModel", "FeedViewModel${hashCode()} getActiveScope " +
                        "using existing custom scope name: $scopeName"
                )
                requestScope!!
            }
            viewModelScopeActive -> {
                AppLogger.debug("FeedViewModel", "FeedViewModel${hashCode()} getActiveScope " +
                        "using viewModelScope name: $scopeName"
                )
                viewModelScope
            }
            else -> {
                try {
                    // With a SupervisorJob, a failing child does not cancel the scope. The scope
                    // is stored, so later calls reuse it while it is active.
                    requestScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
                    AppLogger.debug("FeedViewModel", "FeedViewModel${hashCode()} getActiveScope " +
                            "created new custom scope name: $scopeName"
                    )
                    requestScope!!
                } catch (e: Exception) {
                    AppLogger.error("FeedViewModel", "FeedViewModel${hashCode()} getActiveScope " +
                            "failed to create custom scope, using fallback: ${e.message} name: $scopeName")
                    // This fallback is not stored in requestScope, so every failed creation returns
                    // a new scope.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO)
                }
            }
        }
    }

    /**
     * Cancels the previous load and starts LoadFeedListCoroutine with this ViewModel, showRefresh
     * and keyword.
     */
    fun refreshFeed(keyword: String, showRefresh: Boolean) {
        loadJob?.cancel()
        loadJob = getActiveScope().launch(
            block = LoadFeedListCoroutine( this@FeedViewModel, showRefresh,  keyword)
        )
    }

    fun loadMore() {
        AppLogger.debug(
            "FeedViewModel",
            "FeedViewModel${hashCode()} loadMore " +
                    "schoolId: $schoolId categoryId: $categoryId currentCursor: $nextCursor"
        )
        loadMoreJob?.cancel()
        loadMoreJob = getActiveScope().launch {
            // flowOn moves the builders and the fetch to IO, while collect runs on the dispatcher
            // of the scope that getActiveScope returned.
            flow {
                // The footer is emitted before the request so the row appears at once; when
                // hasMore is false the flow ends here and makes no request.
                emit(getLoadMoreFootFeedListState())
                if (!hasMore) {
                    return@flow
                }
                val result = getLoadMoreFeedListState(schoolId, categoryId, nextCursor)
                emit(result)
            }.flowOn(Dispatchers.IO)
                .catch { e ->
                    AppLogger.error("FeedViewModel", "FeedViewModel${hashCode()} loadMore error: ${e.message}")
                    // Any exception from the footer step or the fetch ends the flow, and the rows
                    // are rebuilt with the load-more error footer.
                    feedListState.value = getLoadMoreErrorListState()
                }
                .collect { result ->
                    AppLogger.debug("FeedViewModel", ComposeUiUtils.newBuilderMixed(
                        "FeedViewModel", hashCode(),
                        "loadMore feedListItemsSize: ", feedListItems.size, " result: "
                    ).append(result).toString()
                    )
                    // Each emitted state, footer first and then the page, is published in order.
                    feedListState.value = result
                }
        }
    }

    /**
     * Removes at most one row of each transient type, the first found, and leaves posts and
     * banners in place.
     */
    private fun removeTransientItems(list: ArrayList<FeedListItem>) {
        findItemByClass(FeedEmptyItem::class.java, list)?.let { list.remove(it) }
        findItemByClass(FeedErrorItem::class.java, list)?.let { list.remove(it) }
        findItemByClass(FeedLoadMoreItem::class.java, list)?.let { list.remove(it) }
        findItemByClass(FeedLoadingItem::class.java, list)?.let { list.remove(it) }
    }

    private fun findItemByClass(clazz: Class<*>, list: ArrayList<FeedListItem>): FeedListItem? {
        // Compares exact runtime classes, so a subclass of the given class does not match.
        return list.firstOrNull { it.javaClass == clazz }
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.debug("FeedViewModel", "FeedViewModel${hashCode()} onCleared name: $scopeName")
        loadJob?.cancel()
        loadMoreJob?.cancel()
        // Cancels the custom scope's Job and drops the reference, so getActiveScope will not reuse
        // a cancelled scope.
        requestScope?.coroutineContext?.get(Job)?.cancel()
        requestScope = null
    }
}
