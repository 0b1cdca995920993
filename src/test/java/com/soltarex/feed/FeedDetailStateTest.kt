package com.soltarex.feed

import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The detail screen's reactions summary: FeedDetailStateViewModel reads the post's statements
 * through FeedDetailRepository from the backend replacement, counted by emoji.
 */
@RunWith(RobolectricTestRunner::class)
class FeedDetailStateTest {

    companion object {
        // Before the Application starts, so that the app's clients are built against it.
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Before
    fun storeReactions() {
        Backend.table("posts").clear()
        Backend.table("statements").clear()
        Backend.table("posts").add(JsonObject().apply { addProperty("post_id", "p1") })
        listOf("u1" to "heart", "u2" to "heart", "u3" to "laugh").forEach { (user, emoji) ->
            Backend.table("statements").add(JsonObject().apply {
                addProperty("postId", "p1")
                addProperty("userId", user)
                addProperty("emoji", emoji)
            })
        }
    }

    @Test
    fun thePostsReactionsAreCountedByEmoji() {
        val model = FeedDetailStateViewModel()
        model.fetchState("p1")
        val state = waitFor { model.stateResponseFlow.value }
        assertEquals(3, state.total)
        assertEquals(mapOf("heart" to 2, "laugh" to 1), state.statements.associate { it.emoji to it.count })
    }
}
