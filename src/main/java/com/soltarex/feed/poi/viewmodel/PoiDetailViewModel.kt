/*
 * Loads one POI's detail and its feed list through PoiRepository and exposes each as a StateFlow
 * for the UI. Each load runs the repository call on Dispatchers.IO inside viewModelScope and
 * writes the resulting state from the collector. The feed path also keeps feedItems, nextPage and
 * hasMore as shared state, and onCleared cancels the stored jobs.
 */
package com.soltarex.feed.poi.viewmodel

import unnamed.AppHelpers
import unnamed.LifecycleLogUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devicestatus.LocationInfo2
import app.gson2.JsonUtils
import app.log.AppLogger
import com.soltarex.feed.model.FeedModel
import feed.poi.PoiRepository
import com.lorvodex.redmap.basemap.model.XYLatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * POI详情页 ViewModel
 * 管理POI详情和Feed列表的加载状态
 */
class PoiDetailViewModel : ViewModel() {

    val repository = PoiRepository()

    /**
     * Starts as loading, so observers see loading until the first detail result or error arrives.
     */
    val _detailState = MutableStateFlow<PoiDetailState>(PoiDetailState.PoiDetailLoading.INSTANCE)
    val detailFlow: StateFlow<PoiDetailState> = _detailState.asStateFlow()

    val feedState = MutableStateFlow<FeedListState>(FeedListState.FeedListEmpty.INSTANCE)
    val feedFlow: StateFlow<FeedListState> = feedState.asStateFlow()

    /**
     * Holds the latest loaded items. Each successful load clears and refills it rather than
     * appending.
     */
    val feedItems = java.util.ArrayList<com.soltarex.feed.model.FeedItem>()
    var nextPage: String = ""
    var hasMore: Boolean = true

    var detailJob: Job? = null
    private var poiJob: Job? = null
    private var feedJob: Job? = null


    fun getPoiDetailWithLocation(poiId: String, location: LocationInfo2?) {
        // A null location gives a null locationJson, so the request carries no coordinates.
        val locationJson = location?.let { JsonUtils.toJson(XYLatLng(it.latitude, it.longtitude)) }
        detailJob = viewModelScope.launch {
            // Wrapping the single call in a flow lets catch and flowOn handle errors and
            // threading. On an exception the collector never runs, and only the error state is
            // set.
            flow { emit(repository.getPoiDetail(poiId, locationJson)) }
                .catch { error ->
                    LifecycleLogUtils.logDebugMessage("loadPoiDetail error: ", error.message, TAG)
                    _detailState.value = PoiDetailState.PoiDetailError("加载失败，请稍后重试")
                }
                .flowOn(Dispatchers.IO)
                .collect { poiDetailModels ->
                    if (poiDetailModels != null) {
                        _detailState.value = PoiDetailState.PoiDetailSuccess(poiDetailModels)
                        AppHelpers.logMessage("loadPoiDetail success: ", poiDetailModels.poiDetailInfo?.poiName, TAG)
                    } else {
                        // A null repository result is reported as a missing POI, not as a load
                        // failure.
                        _detailState.value = PoiDetailState.PoiDetailError("POI信息不存在")
                    }
                }
        }
    }

    /**
     * 加载Feed列表
     */
    fun loadFeedList(poiId: String) {
        feedJob = viewModelScope.launch {
            val loadingState = FeedListState.FeedListLoading.INSTANCE
            feedState.value = loadingState

            // Each call passes an empty string instead of the stored nextPage, and the items are
            // then replaced wholesale.
            flow { emit(repository.getPoiFeedList(poiId, "", 20)) }
                .catch { error ->
                    LifecycleLogUtils.logDebugMessage("loadFeedList error: ", error.message, TAG)
                    // A failure keeps earlier items on screen: it falls back to idle if items
                    // exist and reports an error only when none do.
                    feedState.value = if (feedItems.isEmpty()) FeedListState.FeedListError() else FeedListState.FeedListIdle.INSTANCE
                }
                .flowOn(Dispatchers.IO)
                .collect { dataTag ->
                    feedItems.clear()
                    feedItems.addAll(toFeedItems(this@PoiDetailViewModel, dataTag))
                    nextPage = dataTag.nextPage
                    hasMore = dataTag.hasMore
                    // Observers get a copy of feedItems, so a later clear does not alter a state
                    // they already hold. For example, 0 posts gives Empty, and 5 posts with
                    // hasMore true gives Success of size 5.
                    val successState = if (feedItems.isEmpty()) FeedListState.FeedListEmpty.INSTANCE else FeedListState.FeedListSuccess(ArrayList(feedItems), hasMore)
                    feedState.value = successState
                    AppLogger.debug("PoiDetailViewModel", "loadFeedList success: size=${feedItems.size}, hasMore=$hasMore")
                }
        }
    }

    companion object {
        private const val TAG = "PoiDetailViewModel"

        fun toFeedItems(model: PoiDetailViewModel, feedModel: FeedModel): java.util.ArrayList<com.soltarex.feed.model.FeedItem> {

            val list = java.util.ArrayList<com.soltarex.feed.model.FeedItem>()
            // Keeps the order of feedModel.posts.
            feedModel.posts.forEach { list.add(com.soltarex.feed.model.FeedItem(it)) }
            return list
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any job still running so no state is written after clearing.
        detailJob?.cancel()
        poiJob?.cancel()
        feedJob?.cancel()
        AppLogger.debug(TAG, "ViewModel cleared")
    }
}
