/*
 * Replacement for the share part of the app's backend (see Backend.kt): the short links and group
 * codes that com.soltarex.share.repo.ShareApi asks for. Each link is kept in
 * Backend.table("share_links") (scene, target, short_url, token) and each group code in
 * Backend.table("group_codes"); asking again for the same target answers what was stored. The
 * sheet's profile actions: a block is kept in Backend.table("blocks") (user_id, target_id), and a
 * friend delete removes the pair from Backend.table("friends") (user_id, friend_id).
 */
package backend

import com.google.gson.JsonObject

class ShareEndpoints : Endpoints {

    override fun register(backend: Backend) {
        // POST /share/v1/short_url: a short link to the scene's target (a post, a profile, a place,
        // a daily issue, an activity, a year-book page or a group, whichever id is given).
        Backend.route("POST", "/share/v1/short_url") { req ->
            val scene = req.param("scene")?.toIntOrNull() ?: throw ApiError(400, "scene is required")
            val target = TARGETS.firstNotNullOfOrNull { name -> req.param(name)?.takeIf { it.isNotEmpty() }?.let { "$name=$it" } }
                ?: throw ApiError(400, "nothing to share")
            val links = Backend.table("share_links")
            val link = synchronized(links) {
                links.firstOrNull { it.get("scene").asInt == scene && it.get("target").asString == target }
                    ?: JsonObject().apply {
                        val code = (links.size + 1).toString(36)
                        addProperty("scene", scene)
                        addProperty("target", target)
                        addProperty("short_url", "${Backend.url}s/$code")
                        addProperty("token", code)
                        links.add(this)
                    }
            }
            JsonObject().apply {
                addProperty("shortUrl", link.get("short_url").asString)
                addProperty("token", link.get("token").asString)
            }
        }

        // GET /api/group/code/generate: the group's share code and the text that carries it.
        Backend.route("GET", "/api/group/code/generate") { req ->
            val groupId = req.param("group_id")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "group_id is required")
            val codes = Backend.table("group_codes")
            val code = synchronized(codes) {
                codes.firstOrNull { it.get("group_id").asString == groupId } ?: JsonObject().apply {
                    val value = "G" + (codes.size + 1).toString().padStart(6, '0')
                    addProperty("group_id", groupId)
                    addProperty("code", value)
                    addProperty("content", "#$value# 复制口令，打开 Campus 加入群聊")
                    codes.add(this)
                }
            }
            JsonObject().apply {
                add("group_code", JsonObject().apply {
                    addProperty("code", code.get("code").asString)
                    addProperty("content", code.get("content").asString)
                })
            }
        }

        // POST /api/relation/block: status 1 blocks target_id for the signed-in user, any other status unblocks.
        Backend.route("POST", "/api/relation/block") { req ->
            val target = req.param("target_id")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "target_id is required")
            val me = Backend.sessionUserId(req) ?: throw ApiError(401, "not signed in")
            val blocks = Backend.table("blocks")
            synchronized(blocks) {
                blocks.removeAll { it.get("user_id").asString == me && it.get("target_id").asString == target }
                if (req.param("status") == "1") {
                    blocks.add(JsonObject().apply { addProperty("user_id", me); addProperty("target_id", target) })
                }
            }
            JsonObject()
        }

        // DELETE /api/relation/friends/delete: ends the friendship of the signed-in user and target_user_id.
        Backend.route("DELETE", "/api/relation/friends/delete") { req ->
            val target = req.param("target_user_id")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "target_user_id is required")
            val me = Backend.sessionUserId(req) ?: throw ApiError(401, "not signed in")
            val friends = Backend.table("friends")
            val removed = synchronized(friends) {
                friends.removeAll {
                    (it.get("user_id").asString == me && it.get("friend_id").asString == target) ||
                        (it.get("user_id").asString == target && it.get("friend_id").asString == me)
                }
            }
            if (!removed) throw ApiError(404, "not friends")
            JsonObject()
        }
    }

    private companion object {
        val TARGETS = listOf("postId", "profileUserId", "poi_id", "daily_post_date", "activityId", "yearBookPageId", "group_id")
    }
}
