package com.soltarex.chat

import app.preview.DeferredAction
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.user.GroupUserCache
import com.soltarex.chat.datacenter.user.GroupUserRepository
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

    /** A group message from a member the cache does not hold yet loads that member from the server into the cache. */
    @Test
    fun aMessageFromAnUncachedMemberLoadsTheMember() {
        Backend.table("group_member").add(JsonObject().apply {
            addProperty("group_id", "g1"); addProperty("user_id", "u7"); addProperty("nickname", "Kim")
        })
        val cache = GroupUserCache(TaskQueue(true))

        GroupUserRepository(cache).syncUserByMsg(Message().apply { groupId = "g1"; senderId = "u7"; contentType = 0 })

        awaitTrue("the loaded member") { cache.getUser("g1", "u7")?.nickname == "Kim" }
    }
}
