/*
 * Shares publish-screen state among its components as StateFlows: the selected tab, per-tab
 * readiness, panel expansion and state, page index, progress, the posting flag and tip visibility.
 * Writers set the mutable flows, and most of them have a read-only view for collectors.
 * readyToPost folds the selected tab and the three readiness flags into a single flow, so a
 * collector watches one value instead of four. publishSource is a plain var, so changing it
 * notifies no one.
 */
package com.soltarex.post.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import model.PanelState
import model.PostTab

/**
 * 发布页各组件共享的 ViewModel
 */
class PostSharedViewModel : ViewModel() {

    // --- 跨 Tab 公共状态 ---
    val selectedTab = MutableStateFlow(PostTab.CAMERA)
    val tabFlow = selectedTab.asStateFlow()

    // --- 各 Tab 内容就绪状态 ---
    val cameraReady = MutableStateFlow(false)
    val textReady = MutableStateFlow(false)
    val textReadyFlow = textReady.asStateFlow()
    val voiceReady = MutableStateFlow(false)

    // --- 当前 tab 是否就绪 ---
    // PostTab.CAMERA → cameraReady, PostTab.TEXT → textReady, PostTab.VOICE → voiceReady
    val readyToPost = combine(selectedTab, cameraReady, textReady, voiceReady) { tab, cam, txt, voc ->
        when (tab) {
            // Only the flag of the selected tab counts. For example, tab TEXT with cameraReady
            // true and textReady false gives false. The flow is shared eagerly in viewModelScope,
            // so it holds a value from creation, starting at false.
            PostTab.CAMERA -> cam
            PostTab.TEXT -> txt
            PostTab.VOICE -> voc
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // --- 面板展开状态 ---
    val panelExpanded = MutableStateFlow(true)
    val panelExpandedFlow = panelExpanded.asStateFlow()

    // --- 面板状态 ---
    val panelState = MutableStateFlow(PanelState.CLOSE)
    val panelStateFlow = panelState.asStateFlow()

    val pageIndex = MutableStateFlow(0)
    val pageIndexFlow = pageIndex.asStateFlow()

    // --- 进度状态 ---
    val progress = MutableStateFlow(0)
    val progressFlow = progress.asStateFlow()

    // --- 发布流程状态 ---
    val postInProgress = MutableStateFlow(false)
    val postInProgressFlow = postInProgress.asStateFlow()

    // 发布来源标记
    var publishSource: String = "campus_publish"

    // --- Tips 显示状态 ---
    val tipVisible = MutableStateFlow(true)
    val tipVisibleFlow = tipVisible.asStateFlow()

    /**
     * This has the same effect as writing panelExpanded directly. Writing the value it already
     * holds emits nothing, because a StateFlow skips equal values.
     */
    fun setPanelExpanded(expanded: Boolean) {
        panelExpanded.value = expanded
    }
}
