/*
 * Replacement for the chat part of the app's backend (IM, groups, announcements), which can't be
 * had here. It answers the chat code's HTTP calls (MsgServices, GroupApi, AnnounceApi) from what is
 * stored in Backend's tables: "announce" (announcements), "group" (groups), "group_member"
 * (memberships), "chat" (one-to-one chats), "message" (messages, those sent over the long link too;
 * they make the one-to-one chats that no "chat" row holds, named from "users"),
 * "friend_recommendations" (friends recommended to a user, less those it removed) and "chat_banners"
 * (the inbox's activity banners).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ChatEndpoints : Endpoints {

    override fun register(backend: Backend) {
        // Announcements, newest first; the cursor is the index of the next one.
        Backend.route("GET", "/interaction/v1/announce/list") { req ->
            val all = Backend.table("announce").sortedByDescending { it.get("time")?.asString.orEmpty() }
            val from = req.param("cursor")?.toIntOrNull() ?: 0
            val count = req.param("count")?.toIntOrNull() ?: 10
            val page = all.drop(from).take(count)
            JsonObject().apply {
                add("announceList", JsonArray().also { a -> page.forEach(a::add) })
                addProperty("hasMore", from + page.size < all.size)
                addProperty("cursor", (from + page.size).toString())
            }
        }

        // Group members of one group.
        Backend.route("GET", "/api/group/member") { req ->
            val groupId = req.param("group_id") ?: throw ApiError(400, "group_id is required")
            group(groupId)
            JsonObject().apply {
                add("group_members", JsonArray().also { a -> members(groupId).forEach(a::add) })
            }
        }
        Backend.route("GET", "/api/group/member/info") { req ->
            val groupId = req.param("group_id") ?: throw ApiError(400, "group_id is required")
            val userId = req.param("user_id")
            // The member goes out under "group_member", as GroupUserBean reads it.
            JsonObject().apply {
                add("group_member", members(groupId).firstOrNull { it.get("user_id")?.asString == userId }
                    ?: throw ApiError(404, "not a member"))
            }
        }

        Backend.route("POST", "/api/group/create") { req ->
            val name = req.param("name")?.trim().orEmpty()
            if (name.isEmpty()) throw ApiError(400, "name is required")
            val group = JsonObject().apply {
                addProperty("group_id", "g" + (Backend.table("group").size + 1))
                addProperty("group_name", name)
                addProperty("avatar", "")
                addProperty("school_id", req.param("school_id").orEmpty())
                addProperty("campus_id", req.param("campus_id").orEmpty())
                addProperty("user_num", 1)
                addProperty("user_num_limit", 500)
                addProperty("is_in_group", true)
            }
            Backend.table("group").add(group)
            join(group.get("group_id").asString, currentUser(req))
            JsonObject().apply { add("group_info", group) }
        }

        // My groups, for the choose-group sheet.
        Backend.route("GET", "/api/group/list/my") { req ->
            val me = currentUser(req)
            val mine = Backend.table("group_member").filter { it.get("user_id")?.asString == me }
                .mapNotNull { m -> Backend.table("group").firstOrNull { it.get("group_id") == m.get("group_id") } }
            JsonObject().apply { add("group_info_list", JsonArray().also { a -> mine.forEach(a::add) }) }
        }

        // A group's invite code (the emojis that end the invite text the app copies) to the group.
        Backend.route("GET", "/api/group/code/parse") { req ->
            val token = req.param("token")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "token is required")
            val code = Backend.table("group_codes").firstOrNull { it.get("code")?.asString == token }
                ?: throw ApiError(404, "口令已失效")
            val g = group(code.get("group_id").asString)
            JsonObject().apply {
                addProperty("group_id", g.get("group_id").asString)
                addProperty("title", g.get("group_name")?.asString ?: "")
                addProperty("group_avatar", g.get("avatar")?.asString ?: "")
                addProperty("master_nickname", g.get("master_nickname")?.asString ?: "")
                addProperty("jump_link", "campusx://groupchat/invitePage?groupId=" + g.get("group_id").asString)
            }
        }

        // What a group link shows before joining.
        Backend.route("GET", "/api/group/jump_page") { req ->
            val group = group(req.param("group_id") ?: throw ApiError(400, "group_id is required"))
            val groupId = group.get("group_id").asString
            JsonObject().apply {
                add("group_jump_mid_info", JsonObject().apply {
                    addProperty("group_id", groupId)
                    addProperty("title", group.get("group_name")?.asString.orEmpty())
                    addProperty("group_avatar", group.get("avatar")?.asString.orEmpty())
                    addProperty("master_nickname", group.get("master_nickname")?.asString.orEmpty())
                    addProperty("filled_count", members(groupId).size)
                    addProperty("status", if (isMember(groupId, currentUser(req))) 1 else 0)
                    addProperty("jump_link", "campusx://group?groupId=$groupId")
                })
            }
        }

        Backend.route("POST", "/api/group/apply") { req ->
            val groupId = group(req.param("group_id") ?: throw ApiError(400, "group_id is required"))
                .get("group_id").asString
            join(groupId, currentUser(req))
            JsonObject().apply { addProperty("status", 1) }
        }

        // One-to-one chats and group chats of the inbox: a one-to-one chat is stored, or made by the
        // user's messages with another user.
        Backend.route("GET", "/api/im/chats") { req ->
            val me = currentUser(req)
            val stored = Backend.table("chat").filter { it.get("user_id")?.asString == me }
            JsonObject().apply {
                add("chats", JsonArray().also { a ->
                    stored.forEach(a::add)
                    messageChats(me).filter { c -> stored.none { it.get("chat_user_id")?.asString == c.get("chat_user_id").asString } }.forEach(a::add)
                })
                addProperty("next_ts", -1)
            }
        }
        // The recent chats offered as share targets: the user's one-to-one chats (type 1), then
        // the groups they are in (type 2).
        Backend.route("GET", "/api/im/chats/recent") { req ->
            val me = currentUser(req)
            JsonObject().apply {
                add("user_list", JsonArray().also { a ->
                    Backend.table("chat").filter { it.get("user_id")?.asString == me }.forEach { c ->
                        a.add(JsonObject().apply {
                            addProperty("user_id", c.get("chat_user_id").asString)
                            addProperty("nickname", c.get("nickname")?.asString ?: "")
                            addProperty("type", 1)
                        })
                    }
                    Backend.table("group_member").filter { it.get("user_id")?.asString == me }.forEach { m ->
                        val info = group(m.get("group_id").asString)
                        a.add(JsonObject().apply {
                            addProperty("user_id", info.get("group_id").asString)
                            addProperty("nickname", info.get("group_name")?.asString ?: "")
                            addProperty("type", 2)
                        })
                    }
                })
                addProperty("display_more", false)
            }
        }
        Backend.route("GET", "/api/im/group/chats") { req ->
            val me = currentUser(req)
            JsonObject().apply {
                add("chats", JsonArray().also { a ->
                    Backend.table("group_member").filter { it.get("user_id")?.asString == me && it.get("chat_removed")?.asBoolean != true }.forEach { m ->
                        val groupId = m.get("group_id").asString
                        a.add(JsonObject().apply {
                            addProperty("group_id", groupId)
                            addProperty("user_id", me)
                            add("info", group(groupId))
                        })
                    }
                })
                addProperty("next_ts", -1)
            }
        }

        // Offline sync: the messages sent to the user that it has not acked yet, oldest first, in
        // one page (next_ts -1); the ack records each id for the user.
        Backend.route("GET", "/api/im/offline") { req ->
            val me = currentUser(req)
            val acked = Backend.table("message_ack").filter { it.get("user_id")?.asString == me }.map { it.get("message_id").asString }.toSet()
            val list = Backend.table("message")
                .filter { it.get("receiver_id")?.asString == me && it.get("id")?.asString !in acked }
                .sortedBy { it.get("created_at")?.asLong ?: 0L }
            JsonObject().apply {
                addProperty("user_id", me)
                add("messages", JsonArray().also { a -> list.forEach(a::add) })
                addProperty("next_ts", -1)
                addProperty("count", list.size)
            }
        }
        Backend.route("POST", "/api/im/message/ack") { req ->
            val me = currentUser(req)
            val ids = req.json().getAsJsonArray("message_ids") ?: throw ApiError(400, "message_ids is required")
            ids.forEach { id ->
                Backend.table("message_ack").add(JsonObject().apply {
                    addProperty("user_id", me)
                    addProperty("message_id", id.asString)
                })
            }
            JsonObject()
        }

        // Message history of a chat, oldest first, limited to the newest `limit`.
        Backend.route("GET", "/api/im/message/history") { req -> history(req, "chat_user_id") }
        Backend.route("GET", "/api/im/group/message/history") { req -> history(req, "group_id") }

        Backend.route("POST", "/api/im/message/revoke") { req ->
            val id = req.param("message_id") ?: throw ApiError(400, "message_id is required")
            if (LongLinkEndpoints.revoke(id, currentUser(req))) return@route true // sent over the long link: its receivers are told
            val message = Backend.table("message").firstOrNull { it.get("message_id")?.asString == id }
                ?: throw ApiError(404, "no such message")
            message.addProperty("revoked", true)
            JsonObject()
        }

        // A chat taken off the inbox (swipe, delete): a group chat leaves the user's group chats
        // (the user stays in the group); a one-to-one chat's row goes.
        Backend.route("DELETE", "/api/im/chats") { req ->
            val me = currentUser(req)
            val groupId = req.param("group_id").orEmpty()
            if (groupId.isNotEmpty()) {
                members(groupId).firstOrNull { it.get("user_id")?.asString == me }?.addProperty("chat_removed", true)
            } else {
                val target = req.param("chat_user_id") ?: throw ApiError(400, "chat_user_id is required")
                Backend.table("chat").removeIf { it.get("user_id")?.asString == me && it.get("chat_user_id")?.asString == target }
            }
            JsonObject()
        }

        // The IM config the inbox asks for: its activity banner, the newest row of "chat_banners" (none when empty).
        Backend.route("GET", "/api/im/config") { _ ->
            JsonObject().apply { Backend.table("chat_banners").lastOrNull()?.let { add("chat_banner", it) } }
        }

        // Friends recommended to the signed-in user (table "friend_recommendations", by for_user_id),
        // less those the user took off the list (the block, kept in "friend_recommend_blocks").
        Backend.route("GET", "/api/relation/friends/recommend") { req ->
            val me = currentUser(req)
            val blocked = Backend.table("friend_recommend_blocks").filter { it.get("user_id")?.asString == me }.map { it.get("target_user_id").asString }
            JsonObject().apply {
                add("friends", JsonArray().also { a ->
                    Backend.table("friend_recommendations").filter { it.get("for_user_id")?.asString == me && it.get("user_id")?.asString !in blocked }.forEach(a::add)
                })
                addProperty("page", req.param("page")?.toIntOrNull() ?: 0)
            }
        }
        Backend.route("POST", "/api/relation/friends/recommend/block") { req ->
            val target = req.param("target_user_id") ?: throw ApiError(400, "target_user_id is required")
            Backend.table("friend_recommend_blocks").add(JsonObject().apply { addProperty("user_id", currentUser(req)); addProperty("target_user_id", target) })
            JsonObject()
        }

        Backend.route("POST", "/api/im/chat/mute") { req -> setChatFlag(req, "target_id", "is_mute", req.param("status") == "1") }
        Backend.route("POST", "/api/im/chat/top") { req -> setChatFlag(req, "target_id", "is_top", req.param("status") == "1") }
    }

    private fun currentUser(req: Request): String =
        Backend.sessionUserId(req) ?: req.headers["x-user-id"] ?: req.param("user_id") ?: "me"

    /** The chats that [me]'s one-to-one messages make: one a user, with the newest message and that user's profile. */
    private fun messageChats(me: String): List<JsonObject> =
        Backend.table("message").filter {
            it.get("group_chat")?.asBoolean != true && (it.get("sender_id")?.asString == me || it.get("receiver_id")?.asString == me)
        }.groupBy { if (it.get("sender_id").asString == me) it.get("receiver_id").asString else it.get("sender_id").asString }
            .map { (other, messages) ->
                val last = messages.maxBy { it.get("store_id")?.asInt ?: 0 }
                val content = Backend.gson.fromJson(last.get("content").asString, JsonObject::class.java)
                val info = Backend.table("users").firstOrNull { it.get("user_id")?.asString == other }?.get("info")?.asJsonObject
                JsonObject().apply {
                    addProperty("user_id", me)
                    addProperty("chat_user_id", other)
                    addProperty("last_msg_time", last.get("created_at").asLong)
                    addProperty("max_store_id", last.get("store_id")?.asInt ?: 0)
                    add("last_msg", JsonArray().apply {
                        add(JsonObject().apply {
                            // A text message's text; the app keeps its own preview of any other kind.
                            addProperty("msg_content", if (content.get("content_type")?.asInt == 1) content.get("content").asString else "")
                            addProperty("msg_time", last.get("created_at").asLong)
                        })
                    })
                    add("info", JsonObject().apply {
                        addProperty("id", other)
                        addProperty("nickname", info?.get("nickname")?.asString.orEmpty())
                        addProperty("avatar", info?.get("avatar")?.asString.orEmpty())
                    })
                }
            }

    private fun group(groupId: String): JsonObject =
        Backend.table("group").firstOrNull { it.get("group_id")?.asString == groupId }
            ?: throw ApiError(404, "群聊不存在")

    private fun members(groupId: String): List<JsonObject> =
        Backend.table("group_member").filter { it.get("group_id")?.asString == groupId }

    private fun isMember(groupId: String, userId: String) = members(groupId).any { it.get("user_id")?.asString == userId }

    private fun join(groupId: String, userId: String) {
        if (isMember(groupId, userId)) return
        Backend.table("group_member").add(JsonObject().apply {
            addProperty("group_id", groupId)
            addProperty("user_id", userId)
            addProperty("nickname", userId)
        })
        group(groupId).addProperty("user_num", members(groupId).size)
    }

    private fun history(req: Request, key: String): JsonObject {
        val chatId = req.param(key) ?: throw ApiError(400, "$key is required")
        val limit = req.param("limit")?.toIntOrNull() ?: 20
        val lastId = req.param("last_id")?.toIntOrNull() ?: 0
        val me = currentUser(req)
        val list = Backend.table("message").filter {
            val sender = it.get("sender_id")?.asString
            val receiver = it.get("receiver_id")?.asString
            // A group's messages are those sent to it; a one-to-one chat's those between the two users.
            if (key == "group_id") receiver == chatId else (sender == me && receiver == chatId) || (sender == chatId && receiver == me)
        }
            .filter { lastId <= 0 || (it.get("store_id")?.asInt ?: 0) < lastId }
            .sortedBy { it.get("store_id")?.asInt ?: 0 }
            .takeLast(limit)
        return JsonObject().apply { add("message_list", JsonArray().also { a -> list.forEach(a::add) }) }
    }

    private fun setChatFlag(req: Request, key: String, flag: String, on: Boolean): JsonObject {
        val target = req.param(key) ?: throw ApiError(400, "$key is required")
        val me = currentUser(req)
        val chat = Backend.table("chat").firstOrNull { it.get("user_id")?.asString == me && it.get("chat_user_id")?.asString == target }
            ?: JsonObject().apply {
                addProperty("user_id", me)
                addProperty("chat_user_id", target)
                Backend.table("chat").add(this)
            }
        chat.addProperty(flag, on)
        return chat
    }
}
