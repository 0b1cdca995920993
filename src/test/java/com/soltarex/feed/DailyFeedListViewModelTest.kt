/*
 * Tests DailyFeedListViewModel.loadFeedData against the in-process Backend's posts table, which is
 * cleared and filled with three posts before each test. The load helper builds a fresh model,
 * starts the load and pumps the main looper until uiState settles on a Success that is no longer
 * Loading. A normal load for 2024-05-01 must give the header, that day's posts newest first and
 * the load-more row. A failed request, with or without pull-to-refresh, must leave only the error
 * row.
 */
package com.soltarex.feed

import android.os.Looper
import backend.ApiError
import backend.Backend
import backend.Endpoints
import com.google.gson.JsonObject
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel.LoadAction
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel.UiState
import com.soltarex.feed.model.DailyFeedLoadMoreItem
import com.soltarex.feed.model.FeedErrorItem
import com.soltarex.feed.model.FeedHeaderItem
import com.soltarex.feed.model.FeedItem
import java.util.ServiceLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The daily digest's list: DailyFeedListViewModel asks the backend replacement for one issue and
 * builds the rows the screen shows (banner header, the day's posts, the load-more row), or ends the
 * list with the error row when the request fails.
 */
@RunWith(RobolectricTestRunner::class)
class DailyFeedListViewModelTest {

    @Before
    fun storePosts() {
        Backend.start()
        Backend.table("posts").clear()
        post("p-morning", "2024-05-01T08:00:00Z", "Breakfast at the canteen")
        post("p-evening", "2024-05-01T20:00:00Z", "Sunset over the lake")
        // Dated the day before the issue, so it must not appear in the 2024-05-01 list.
        post("p-day-before", "2024-04-30T12:00:00Z", "Yesterday's post")
    }

    @After
    fun restoreEndpoints() {
        // After each test, registers every Endpoints implementation that ServiceLoader finds on
        // Backend again, in place of the throwing daily-feed route that the failure tests install.
        ServiceLoader.load(Endpoints::class.java).forEach { it.register(Backend) }
    }

    @Test
    fun anIssueShowsItsBannerThenItsPostsNewestFirstThenTheLoadMoreRow() {
        val state = load("2024-05-01")

        assertEquals(LoadAction.Content, state.loadAction)
        val header = state.list[0] as FeedHeaderItem
        assertEquals("2024-05-01", header.bannerModel.date)
        assertEquals(listOf("p-evening", "p-morning"), state.list.filterIsInstance<FeedItem>().map { it.post.postId })
        assertEquals(DailyFeedLoadMoreItem::class.java, state.list.last().javaClass)
        // Four rows: the header, p-evening, p-morning and the load-more row; p-day-before is left
        // out.
        assertEquals(4, state.list.size)
    }

    @Test
    fun aFailedRequestEndsTheListWithTheErrorRow() {
        // Every POST to the daily-feed endpoint now fails with code 500.
        Backend.route("POST", "/api/post/daily/feed/list") { throw ApiError(500, "digest unavailable") }

        val state = load("2024-05-01")

        assertEquals(LoadAction.Retry, state.loadAction)
        assertEquals(listOf(FeedErrorItem::class.java), state.list.map { it.javaClass })
    }

    @Test
    fun aFailedPullToRefreshOnAnEmptyListEndsWithTheErrorRow() {
        Backend.route("POST", "/api/post/daily/feed/list") { throw ApiError(500, "digest unavailable") }

        // With pullRefresh true and no rows loaded before, the failure still yields the error row
        // alone.
        val state = load("2024-05-01", pullRefresh = true)

        assertEquals(listOf(FeedErrorItem::class.java), state.list.map { it.javaClass })
    }

    private fun load(date: String, pullRefresh: Boolean = false): UiState.Success {
        val model = DailyFeedListViewModel()
        model.loadFeedData(date, pullRefresh)
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.uiState.value
            // Loading states are skipped; the first Success carrying any other loadAction is the
            // result, and after 10 seconds without one the last state is reported in the error.
            if (state is UiState.Success && state.loadAction !is LoadAction.Loading) return state
            Thread.sleep(10)
        }
        throw AssertionError("no digest state: ${model.uiState.value}")
    }

    private fun post(id: String, time: String, text: String) {
        Backend.table("posts").add(JsonObject().apply {
            addProperty("post_id", id)
            // created_time is stored as epoch milliseconds, for example 2024-05-01T08:00:00Z
            // becomes 1714550400000.
            addProperty("created_time", java.time.Instant.parse(time).toEpochMilli())
            addProperty("context", text)
        })
    }
}
