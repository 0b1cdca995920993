package com.soltarex.chat

import app.preview.DeferredAction
import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.user.GroupUserCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The group user cache's deferred upserts: one user, or a list, put into a group's members. */
@RunWith(RobolectricTestRunner::class)
class GroupUserUpsertTest {

    private fun user(id: String, name: String) = User().apply {
        userId = id
        nickname = name
    }

    @Test
    fun deferredUpsertsPutTheUsersIntoTheGroup() {
        val cache = GroupUserCache(TaskQueue(true))

        DeferredAction(cache, "g1", user("u1", "Ann")).invoke()
        DeferredAction(cache, "g1", listOf(user("u1", "Anna"), user("u2", "Bo"))).invoke()

        assertEquals(listOf("u1" to "Anna", "u2" to "Bo"), cache.getGroupUsers("g1").map { it.userId to it.nickname })
    }
}
