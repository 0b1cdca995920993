/*
 * Watches a chat RecyclerView's scrolling and decides when to ask for more messages. Each scroll
 * state change is forwarded to the listener's onProgress. Each scroll step of at least touchSlop
 * pixels is mapped to a load direction, checked against the loading and reached-end flags, then
 * against how near the visible edge is to the end of the list. loadMoreData repeats the flag
 * checks, sets isLoading and calls onStarted for END or onFinished for UP; isLoading stays true
 * until the owner clears it.
 */
package com.soltarex.chat.base

import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.base.LoadCallback
import app.chat.base.LoadType
import app.log.AppLogger
import com.soltarex.chat.conversation.adapter.ChatPageMultiAdapter
import message.ui.MsgItemPresenter
import kotlin.math.abs

/**
 * 根据聊天列表的滑动位置触发加载更多消息
 */
class ChatLoadGesture(private val recyclerView: RecyclerView, private val listener: LoadCallback) {
    /**
     * 是否正在加载更多数据
     */
    var isLoading: Boolean = false

    /**
     * 是否已加载到最新的消息
     */
    var reachedNewest: Boolean = false

    /**
     * 是否已加载到最早的历史消息
     */
    var reachedHistoryEnd: Boolean = false

    /**
     * 触发加载所需的最小滑动距离
     */
    private val touchSlop: Int

    init {
        // The platform touch slop filters out tiny scroll steps; with a slop of 8 px, a dy of 3
        // triggers nothing.
        this.touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                listener.onProgress(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (abs(dy) < touchSlop) {
                    return
                }

                // Negative dy maps to END and any positive dy to UP; in a reversed list such as
                // BaseChatActivity's, END is toward older messages.
                val loadType = if (dy < 0) LoadType.END else LoadType.UP

                if (isLoading) {
                    return
                }

                AppLogger.info(
                    "ChatLoadGesture",
                    "tryLoadMoreType: $loadType, reachHistoryEnd:$reachedHistoryEnd, reachNewest:$reachedNewest"
                )

                if (loadType == LoadType.END && reachedHistoryEnd) {
                    return
                }

                if (loadType == LoadType.UP && reachedNewest) {
                    return
                }

                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager

                // END uses the last visible position and UP the first; a missing layout manager
                // gives 0, and a list with no visible children gives -1.
                val lastVisiblePosition = (if (dy < 0) {
                    layoutManager?.findLastVisibleItemPosition()
                } else {
                    layoutManager?.findFirstVisibleItemPosition()
                }) ?: 0

                // Fallback test on raw positions: with 30 items, END loads once position 24 or
                // higher is visible.
                val canLoadMore = loadType == LoadType.END && lastVisiblePosition >= (recyclerView.adapter?.itemCount ?: 0) - 6

                if (lastVisiblePosition >= 0) {
                    val adapter = recyclerView.adapter as? ChatPageMultiAdapter
                    val items = adapter?.items

                    items?.let { itemList ->
                        // 只统计 msgType 不为 0 的消息项
                        val filteredItems = itemList.filterIsInstance<MsgItemPresenter>()
                            .filter { it.message.msgType != 0 }

                        // The visible item is looked up in the filtered list; if it is not a
                        // message with a non-zero msgType the index is -1 and nothing loads.
                        val last = itemList.getOrNull(lastVisiblePosition)
                        val index = if (last == null) -1 else filteredItems.indexOf(last)

                        if (index >= 0) {
                            // END loads when the item is among the last 6 filtered messages, for
                            // example index 15 of 20 (15 >= 14); UP loads when position 6 or lower
                            // is visible.
                            val isScrollDown = loadType == LoadType.END && index >= (filteredItems.size - 6)
                            val isScrollUp = loadType == LoadType.UP && lastVisiblePosition <= 6

                            AppLogger.debug(
                                "ChatLoadGesture",
                                "canLoadMore:$isScrollDown canLoadUp:$isScrollUp loadType:$loadType index:$index it.size:${filteredItems.size} lastVisiblePosition:$lastVisiblePosition"
                            )

                            if (isScrollDown || isScrollUp) {
                                loadMoreData(loadType)
                            }
                        }
                    } ?: run {
                        // Reached only when the adapter is not a ChatPageMultiAdapter, so the raw
                        // position tests decide.
                        if (canLoadMore || loadType == LoadType.UP && lastVisiblePosition <= 6) {
                            loadMoreData(loadType)
                        }
                    }
                } else if (canLoadMore || loadType == LoadType.UP) {
                    // With no visible position, UP always loads, while END loads only when the
                    // list holds 5 items or fewer (-1 >= itemCount - 6).
                    loadMoreData(loadType)
                }
            }
        })
    }

    /**
     * 加载更多数据
     *
     * @param loadType 加载类型
     */
    fun loadMoreData(loadType: LoadType) {
        AppLogger.error("ChatLoadGesture", "loadMoreData: $isLoading, $loadType")
        // This method is public, so the guards repeat the checks in onScrolled for direct callers.
        if (isLoading) {
            return
        }

        if (loadType == LoadType.END && reachedHistoryEnd) {
            return
        }

        if (loadType == LoadType.UP && reachedNewest) {
            return
        }

        // The flag is set before the callback so that a scroll event arriving during it cannot
        // start a second load.
        isLoading = true

        if (loadType == LoadType.END) {
            listener.onStarted()
        } else if (loadType == LoadType.UP) {
            listener.onFinished()
        }
    }
}
