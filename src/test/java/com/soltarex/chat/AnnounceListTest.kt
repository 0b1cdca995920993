package com.soltarex.chat

import android.os.Looper
import app.announce.AnnounceItem
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.chat.announce.AnnounceViewModel
import com.soltarex.chat.announce.ListState
import com.soltarex.chat.announce.LoadAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The announcement list's paging (AnnounceViewModel through AnnounceRepository and the backend
 * replacement): a refresh loads the newest page of ten, load-more appends the rest by cursor, and
 * once the server says there is no more, load-more asks for nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AnnounceListTest {

    companion object {
        // Before the Application starts, so that the app's clients are built against it.
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Before
    fun storeAnnouncements() {
        Backend.table("announce").clear()
        for (i in 1..12) {
            Backend.table("announce").add(JsonObject().apply {
                addProperty("id", "a$i")
                addProperty("time", (1_700_000_000_000L + i).toString())
                addProperty("title", "Notice $i")
            })
        }
    }

    private fun awaitAction(model: AnnounceViewModel, done: (LoadAction) -> Boolean): ListState.Success {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.uiState.value
            if (state is ListState.Success && done(state.action)) return state
            Thread.sleep(10)
        }
        throw AssertionError("no such state; last: " + model.uiState.value)
    }

    private fun titles(state: ListState.Success) = state.list.map { (it as AnnounceItem).info.title }

    @Test
    fun refreshThenLoadMorePagesThroughAllAnnouncements() {
        val model = AnnounceViewModel()

        model.launchRefresh(false)
        val first = awaitAction(model) { it is LoadAction.LoadSuccess }
        assertEquals(LoadAction.LoadSuccess(true, true), first.action)
        assertEquals((12 downTo 3).map { "Notice $it" }, titles(first))

        model.loadMore()
        val second = awaitAction(model) { it === LoadAction.Cancel.INSTANCE }
        assertEquals((12 downTo 1).map { "Notice $it" }, titles(second))

        Backend.table("announce").add(JsonObject().apply {
            addProperty("id", "a13")
            addProperty("time", "1800000000000")
            addProperty("title", "Notice 13")
        })
        model.loadMore()
        val third = awaitAction(model) { it === LoadAction.LoadMore.INSTANCE }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.uiState.value === third)
        assertEquals(12, third.list.size)
    }

    /** A pull to refresh after load-more reloads the newest page, not the page after the last one loaded. */
    @Test
    fun aRefreshAfterLoadMoreReloadsTheNewestPage() {
        val model = AnnounceViewModel()
        model.launchRefresh(false)
        awaitAction(model) { it is LoadAction.LoadSuccess }
        model.loadMore()
        awaitAction(model) { it === LoadAction.Cancel.INSTANCE }

        model.launchRefresh(true)
        val refreshed = awaitAction(model) { it is LoadAction.LoadSuccess || it === LoadAction.Init.INSTANCE }
        assertEquals((12 downTo 3).map { "Notice $it" }, titles(refreshed))
    }
}
