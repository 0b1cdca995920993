/*
 * Holds feed page state shared by its tabs in StateFlows, plus triggerRefresh, a SharedFlow whose
 * emissions ask each tab to reload. updateCampusState publishes the new campus and calls
 * loadFeedData only when the school ID changes.
 */
package com.soltarex.feed.list.viewmodel

import com.soltarex.feed.model.NotificationModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.repo.FeedRepository
import app.dispatch.StartupTaskFunction
import app.dispatch.TaskFunction0
import account.privacy.BoundedValueCache
import app.log.AppLogger
import com.soltarex.feed.model.CampusState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import storage.KvStore
import app.feed.async.RefreshCategoryEvent

/**
 * Feed页面级ViewModel
 * 负责管理整个Feed页面的共享状态
 */
class FeedPageViewModel : ViewModel() {
  var currentIndex: Int = 0

  val repository = FeedRepository()

  // 用户ID
  val lazyUserId = lazy(StartupTaskFunction(10))
  // Feed tab状态
  val feedState: MutableStateFlow<TabState> = MutableStateFlow(TabState.TabHidden.instance)
  val feedStateFlow = feedState.asStateFlow()
  // 加载更多的游标
  val defaultCursor: String = ""
  // 加载更多的标志
  val hasMore: Boolean = true
  // 当前学校ID
  var currentSchoolId: String = "1"

  // 每个学校上次访问的时间（visitSchoolTimeStamp_<schoolId>）: the user's own store, map_<userId>
  val kvStore: KvStore
    get() = lazyFactory.value as KvStore

  // 当前学校ID
  val schoolIdState = MutableStateFlow<String?>(null)
  val schoolIdFlow = schoolIdState.asStateFlow()

  // 通知入口的未读数（FeedNotificationFetcher）
  val feedNotification = MutableStateFlow<NotificationModel?>(null)

  // 校区信息
  val campusState = MutableStateFlow(CampusState())
  val campusStateFlow = campusState.asStateFlow()

  /**
   * The initializer runs only on the first read of kvStore, whose getter casts the value to
   * KvStore.
   */
  val lazyFactory = lazy(TaskFunction0(this, 14))
  //用户ID 被监听
  val userIdState = MutableStateFlow<RefreshCategoryEvent?>(null)
  val userIdFlow = userIdState.asStateFlow()

  private val lazyCampus = lazy(BoundedValueCache(15))


  /** Each emission reloads every tab's list (FeedFragment collects it); refresh() emits. */
  val triggerRefresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

  /** The title tap: every tab reloads its list from the first page. */
  fun refresh() {
    // With no replay, an emission made while nothing collects is lost. One extra slot lets a tap
    // wait for a busy collector, and tryEmit drops further taps while that slot is full.
    triggerRefresh.tryEmit(Unit)
  }

  // 刷新数据
  fun loadFeedData(categoryId: Int, schoolId: String, cursor: String) {
    AppLogger.debug("FeedPageViewModel", "FeedPageViewModel loadFeedData  schoolId: $schoolId categoryId: $categoryId cursor: $cursor")
    // Each call starts its own coroutine, and nothing here cancels an earlier one, so loads can
    // overlap.
    viewModelScope.launch(){
      loadFeedPageBlock(schoolId, categoryId, cursor)
    }
  }

  /**
   * 更新校区状态信息
   */
  fun updateCampusState(schoolId: String, campusName: String) {
    // This is captured before the new state is assigned so that a change of school can be
    // detected.
    val oldState = campusState.value
    val newState = CampusState(schoolId, campusName).apply {
      // The first use runs lazyUserId's initializer, and the cast requires its value to be a
      // String.
      this.userId = lazyUserId.value as String
    }

    // 更新状态
    campusState.value = newState

    // 当学校ID发生变化时，更新相关数据
    if (oldState.schoolId != schoolId) {
      // Renaming within the same school, e.g. A to A, only republishes the campus. Going from A to
      // B also reloads category 0 with an empty cursor.
      currentSchoolId = schoolId
      loadFeedData(
        categoryId = 0,
        schoolId = schoolId,
        cursor = ""
      )
    }
  }

}
