/*
 * Keeps a paged list of announcements and publishes each change as a ListState, which pairs a
 * LoadAction with the new list and a DiffUtil result against the previous list. launchRefresh and
 * loadMore each launch a flow. The flow first emits a state built from the current list, then
 * fetches a page from the repository and sets hasMore and cursor before rebuilding the list. Every
 * state builder copies items, edits the copy, diffs old against new off the main thread and then
 * swaps the copy in, so lists already published are not edited later. Failures in either flow
 * become a state instead of being thrown.
 */
package com.soltarex.chat.announce

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import app.announce.AnnounceErrorItem
import app.announce.AnnounceItem
import app.announce.AnnounceListItem
import announce.AnnounceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnnounceViewModel : ViewModel() {
    private var refreshJob: Job? = null

    private var loadMoreJob: Job? = null

    private var scope: CoroutineScope? = null

    private val repository = AnnounceRepository()
    /**
     * Cursor for the next page. It starts empty and is overwritten by every fetched response,
     * including a refresh.
     */
    @JvmField var cursor = ""

    /**
     * Starts true so the first loadMore fetches a page. It is set from each response and read by
     * loadMore before it requests another page.
     */
    private var hasMore = true
    private val state = MutableStateFlow<ListState>(ListState.Idle.INSTANCE)

    val uiState = state.asStateFlow()
    /**
     * Current list. Each state builder below replaces it and never edits it in place.
     */
    private var items = ArrayList<AnnounceListItem>()

    private fun removeLoadingItem(
        list: ArrayList<AnnounceListItem>
    ) {
        // Matches on exact class, so subclasses of AnnounceErrorItem are kept. Only the first
        // match is removed.
        val footerItem = list.find { item ->
            item::class ==
                    AnnounceErrorItem::class
        }

        footerItem?.let {
            list.remove(it)
        }
    }

    private suspend fun calculateDiff(
        oldItems: ArrayList<AnnounceListItem>,
        newItems: ArrayList<AnnounceListItem>
    ): DiffUtil.DiffResult {

        // Runs on the IO dispatcher. Both callbacks use equals, so an item that differs in any
        // field is reported as a removal plus an insertion rather than a change.
        return withContext(Dispatchers.IO) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size

                override fun getNewListSize() = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldItems[oldItemPosition] == newItems[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldItems[oldItemPosition] == newItems[newItemPosition]
            })
        }
    }

    private suspend fun showLoading(): ListState {
        val updatedItems = ArrayList(items)
        removeLoadingItem(updatedItems)

        val diff = calculateDiff(items, updatedItems)

        items = updatedItems

        return ListState.Success(
            LoadAction
                .Retry.INSTANCE,
            updatedItems,
            diff
        )
    }

    private suspend fun applyFooterState(
        isRefresh: Boolean
    ): ListState {
        val updatedItems = ArrayList(items)
        removeLoadingItem(updatedItems)

        val diff = calculateDiff(
            items,
            updatedItems
        )

        items = updatedItems
        return ListState
            .Success(
                LoadAction
                    .Loading(isRefresh),
                updatedItems,
                diff
            )
    }

    private suspend fun refresh(): ListState {
        val updatedItems = ArrayList(items)
        removeLoadingItem(updatedItems)
        val diff = calculateDiff(items, updatedItems)
        items = updatedItems
        return ListState.Success(
            LoadAction
                .Refresh.INSTANCE,
            updatedItems,
            diff
        )
    }

    private suspend fun applyResponse(response: AnnounceResponse): ListState {
        val updatedItems = ArrayList(items)
        // Either branch drops every earlier item, so this replaces the whole list. Example: 3
        // announcements give LoadSuccess(hasMore, false), while 5 or more make the second flag
        // true. An empty response gives Init and an empty list.
        val action = if (response.announceList.isEmpty()) {
            updatedItems.clear()
            LoadAction.Init.INSTANCE
        } else {
            updatedItems.clear()
            updatedItems.addAll(toItems(response))
            LoadAction.LoadSuccess(response.hasMore, response.announceList.size >= 5)
        }
        val diff = calculateDiff(items, updatedItems)
        items = updatedItems
        return ListState.Success(action, updatedItems, diff)
    }

    private suspend fun refreshFirstPage(): ListState {
        val updatedItems = ArrayList(items)
        removeLoadingItem(updatedItems)
        val diff = calculateDiff(items, updatedItems)
        items = updatedItems
        return ListState.Success(
            LoadAction.LoadMore.INSTANCE,
            updatedItems,
            diff
        )
    }

    private suspend fun loadPage(cursor: String): ListState {
        val response = repository.getAnnounceList(cursor)
        hasMore = response.hasMore
        this.cursor = response.cursor

        val updatedItems = ArrayList(items)
        removeLoadingItem(updatedItems)
        // The new page is appended after the existing items, whereas applyResponse replaces them.
        updatedItems.addAll(toItems(response))
        val diff = calculateDiff(items, updatedItems)
        items = updatedItems

        return ListState.Success(
            LoadAction.Cancel.INSTANCE,
            updatedItems,
            diff
        )
    }

    private fun toItems(response: AnnounceResponse): ArrayList<AnnounceListItem> {
        val list = arrayListOf<AnnounceListItem>()

        for (announceInfo in response.announceList) {
            list.add(AnnounceItem(announceInfo))
        }

        return list
    }

    private fun getScope(): CoroutineScope {
        val current = scope
        // The stored scope is used while its job is active, then viewModelScope while it is
        // active, and only after both a new scope is made.
        val viewModelAlive = viewModelScope.coroutineContext[Job]?.isActive == true
        val currentAlive = current?.coroutineContext?.get(Job)?.isActive == true
        if (current != null && currentAlive) return current
        if (viewModelAlive) return viewModelScope

        // Only a main-thread scope is kept; the fallback scope is created anew each time.
        val newScope = try {
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }
        } catch (e: Exception) {
            CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }
        return newScope
    }

    fun launchRefresh(isRemoteRefresh: Boolean) {
        // The first page is requested with the initial empty cursor, so a loadMore advancing the
        // cursor does not change this request.
        val current = ""
        // Only one refresh runs at a time. A newer call cancels the older one, which stops its
        // pending emits.
        refreshJob?.cancel()
        // Captured before launching, so the join waits on the load-more that existed at call time
        // and not on one started later.
        val pendingLoadMore = loadMoreJob
        refreshJob = getScope().launch {
            // A running load-more is let finish, not cancelled, as only its Cancel state lets the
            // list ask for pages again; the two never change the list at the same time.
            pendingLoadMore?.join()
            flow {
                emit(applyFooterState(isRemoteRefresh))

                val response = repository.getAnnounceList(current)
                hasMore = response.hasMore
                cursor = response.cursor
                emit(applyResponse(response))
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    // On any failure the list is republished with the Refresh action instead of
                    // ending the coroutine with an exception.
                    state.value = refresh()
                }
                .collect { state.value = it }
        }
    }

    fun loadMore() {
        loadMoreJob?.cancel()
        loadMoreJob = getScope().launch {
            flow {
                emit(refreshFirstPage())

                // When the last response reported no more pages, only the LoadMore state is
                // emitted and no request is made.
                if (hasMore) {
                    // Reads the cursor field as last set by a response, whether from a refresh or
                    // an earlier page.
                    emit(loadPage(cursor))
                }
            }
                .flowOn(Dispatchers.IO)
                .catch { error ->
                    state.value = showLoading()
                }
                .collect { state.value = it }
        }
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
        loadMoreJob?.cancel()
        // The stored fallback scope is not tied to viewModelScope, so its job is cancelled here.
        // The reference is cleared so getScope cannot return it again.
        scope?.coroutineContext?.get(Job)?.cancel()
        scope = null
    }

}
