/*
 * Builds the rows of a daily feed RecyclerView and publishes them through uiState: first a loading
 * state, then the request on Dispatchers.Default, then the feed, an error row or Refreshing. Each
 * build copies items, edits the copy, diffs the old items against it off the main thread, and only
 * then replaces items. So every Success diffs against the list the previous build produced.
 */
package com.soltarex.feed.list.viewmodel

import app.imageutil.IndexedInitializer
import app.dispatch.ValueSupplier
import storage.KvStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import app.chat.repo.DailyFeedListCall
import app.chat.repo.FeedRepository
import app.feed.async.DailyFeedDiffCalculation
import com.soltarex.entitys.daily.feed.DailyFeedListModel
import com.soltarex.feed.model.DailyFeedLoadMoreItem
import com.soltarex.feed.model.FeedErrorItem
import com.soltarex.feed.model.FeedHeaderItem
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedListItem
import com.soltarex.feed.model.FeedLoadingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class DailyFeedListViewModel : ViewModel() {

  // UI状态
  sealed class UiState {
    object Idle : UiState()
    object Refreshing : UiState() // 刷新中
    /**
     * list is the same instance that is stored in items; later builds edit copies of it and never
     * this list.
     */
    data class Success(
      val loadAction: LoadAction,  // 加载内容的动作
      val list: ArrayList<FeedListItem>,   // 加载的数据
      val diffResult: DiffUtil.DiffResult  // 差异化数据，改变的数据
    ) : UiState()
  }

  // 加载内容的动作
  sealed class LoadAction {
    object Empty : LoadAction()      // 空数据 「展示加载更多」
    object Retry : LoadAction()      // 加载失败 「展示现实错误的itemView」
    object Content :LoadAction()     // 数据加装成功 「展示加载更多」
    data class Loading(val isPullRefresh: Boolean) : LoadAction() // 数据正在加载 「展示加载视图」
  }

  val repository = FeedRepository()
  var loadJob: Job? = null // 用于管理和取消加载任务

  @Suppress("UNCHECKED_CAST")
  val lazyDiffCallback = lazy(IndexedInitializer(14) as () -> KvStore)
  val uiState = MutableStateFlow<UiState>(UiState.Idle)
  val uiStateFlow = uiState.asStateFlow()

  var items = arrayListOf<FeedListItem>() // 存储列表中所有item
  var schoolId: String = "" // 学校ID 学校切换时使用
    private set
  /** The header's history button (the activity sets it). */
  var onDateClick: () -> Unit = ValueSupplier(14) as () -> Unit

  /**
   * 加载动态列表数据
   *
   * @param schoolId 学校ID
   * @param pullRefresh 是否是下拉刷新
   */
  fun loadFeedData(
    schoolId: String,
    pullRefresh: Boolean,
  ) {
    this.schoolId = schoolId

    // The earlier load stops at its next suspension point instead of publishing over this one.
    loadJob?.cancel() // 取消之前的请求
    loadJob = viewModelScope.launch {
      // 加载中状态
      uiState.value = buildLoadingState(pullRefresh = pullRefresh)
      // 获取数据
      val feedFlow = flow<DailyFeedListModel> {
        val feedModel = repository.requestResponse(
          DailyFeedListCall(
            repository,
            this@DailyFeedListViewModel.schoolId,
          )::invoke
        )
        // A null response becomes an exception so it takes the catch path; that catch comes after
        // map, so a failure while building the feed state also ends there.
        if (feedModel == null)  throw Exception("feedModel is null") // todo：这里需要处理异常
        emit(feedModel)
      }.flowOn(Dispatchers.Default).map { feedModel ->
        buildFeedState(feedModel)
      }.catch { throwable ->
        uiState.value = if (items.isNotEmpty() && pullRefresh &&
          findItemOfClass(FeedLoadingItem::class.java, items) == null) {
          // This covers a pull refresh over shown content that has no loading placeholder.
          // Refreshing carries no list, and items stays as buildLoadingState left it, e.g.
          // [header, 3 posts] without its load-more row.
          UiState.Refreshing
        } else {
          // Otherwise an error row goes in: a failed first load turns [loading] into [error] with
          // Retry, and a failed non-pull reload puts the error row after the posts.
          buildErrorState()
        }
      }

      // The request runs on Dispatchers.Default. The state is built (under the catch above) and
      // assigned in the launching coroutine.
      feedFlow
        .collect { state ->
          uiState.value = state
        }
    }
  }


  /**
   * 构建用于加载列表的状态
   *
   * @param pullRefresh 是否是下拉刷新
   */
  private suspend fun buildLoadingState(
    pullRefresh: Boolean,
  ): UiState.Success {
    // removeTransientItems drops the first error, loading and load-more rows from this copy, so
    // the list already published is left as it was.
    val newList = ArrayList(items)

    // 移除错误 加载中 加载更多 移除
    removeTransientItems(newList)

    // 如果列表为空，添加加载中item
    if (newList.isEmpty()) {
      // Only an empty list gets the placeholder, so a reload keeps the existing rows visible.
      newList.add(FeedLoadingItem())
    }

    // items must still hold the old list while the diff runs, which is why it is replaced only
    // afterwards.
    val diffResult = withContext(Dispatchers.Default) {
      DailyFeedDiffCalculation(items, newList, null).invokeSuspend(Unit) as DiffUtil.DiffResult
    }
    items = newList

    return UiState.Success(
      loadAction = LoadAction.Loading(pullRefresh),
      list = newList,
      diffResult = diffResult,
    )
  }

  // 构建 动态列表状态
  private suspend fun buildFeedState(
    feedModel: DailyFeedListModel,
  ): UiState {
    // Copying and then clearing leaves an empty list, so the feed is rebuilt whole rather than
    // merged into the old rows.
    val newList = ArrayList(items).apply {
      // 添加头部
      clear()
      // The lambda reads onDateClick at click time, so assigning it later still reaches headers
      // that were already built.
      add(
        FeedHeaderItem(
          bannerModel = feedModel.dailyPosts.banners,
          onFilterClick = { onDateClick() }
        )
      )
    }

    // 处理动态列表
    val loadAction = if (feedModel.dailyPosts.posts.isEmpty()) {
      // 添加加载更多，没有更多上啦数据了
      newList.add(DailyFeedLoadMoreItem())
      // No posts gives [header, load-more] marked Empty; three posts give [header, 3 feed rows,
      // load-more] marked Content.
      LoadAction.Empty
    } else {
      // 添加动态列表
      feedModel.dailyPosts.posts.forEach { post ->
        newList.add(FeedItem(post))
      }
      // 添加加载更多
      newList.add(DailyFeedLoadMoreItem())
      LoadAction.Content
    }

    // 差异数据计算
    val diffResult = withContext(Dispatchers.Default) {
      DailyFeedDiffCalculation(items, newList, null).invokeSuspend(Unit) as DiffUtil.DiffResult
    }
    items = newList

    return UiState.Success(
      loadAction = loadAction,
      list = newList,
      diffResult = diffResult,
    )
  }


  // 构建 加载失败状态
  private suspend fun buildErrorState(): UiState.Success {
    val newList = ArrayList(items)

    // 移除错误 加载中 加载更多 移除
    removeTransientItems(newList)

    // 添加错误item
    newList.add(FeedErrorItem())

    val diffResult = withContext(Dispatchers.Default) {
      DailyFeedDiffCalculation(items, newList, null).invokeSuspend(Unit) as DiffUtil.DiffResult
    }
    items = newList

    return UiState.Success(
      loadAction = LoadAction.Retry,
      list = newList,
      diffResult = diffResult,
    )
  }

  /**
   * 移除暂时性的item
   *
   * 错误 加载中 加载更多
   */
  private fun removeTransientItems(items: ArrayList<FeedListItem>) {
    // 移除提示
    findItemOfClass(FeedErrorItem::class.java, items)?.let { items.remove(it) }

    // 移除加载中
    findItemOfClass(FeedLoadingItem::class.java, items)?.let { items.remove(it) }

    // 移除加载更多
    findItemOfClass(DailyFeedLoadMoreItem::class.java, items)?.let { items.remove(it) }
  }

  // 查找相应的item，用于处理列表数据调整
  private fun findItemOfClass(clazz: Class<*>, list: ArrayList<FeedListItem>): FeedListItem? {
    // This matches the exact runtime class and returns the first hit only, so subclasses are
    // skipped and removeTransientItems removes at most one row of each kind.
    return list.firstOrNull { it.javaClass == clazz }
  }

  override fun onCleared() {
    super.onCleared()
    // 取消协程
    loadJob?.cancel()
  }

}
