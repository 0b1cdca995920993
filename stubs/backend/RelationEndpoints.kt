/*
 * Replacement for the relation part of the app's backend (see Backend.kt): the friend applies and
 * remark names that com.soltarex.base.widgets.WidgetsService sends. Each apply is kept in
 * Backend.table("friend_applies") (from, target, reason) and each remark in
 * Backend.table("remarks") (from, target, remark_name; a new one for the same pair replaces it).
 */
package backend

import com.google.gson.JsonObject

class RelationEndpoints : Endpoints {

    override fun register(backend: Backend) {
        // POST /api/relation/friends/apply: a friend request to target_user_id with its reason.
        Backend.route("POST", "/api/relation/friends/apply") { req ->
            val target = req.param("target_user_id")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "target_user_id is required")
            val from = Backend.sessionUserId(req).orEmpty()
            if (from == target) throw ApiError(400, "不能添加自己为好友")
            Backend.table("friend_applies").add(JsonObject().apply {
                addProperty("from", from)
                addProperty("target", target)
                addProperty("reason", req.param("reason").orEmpty())
            })
            null
        }

        // POST /api/relation/friends/remark: the name the user shows for target_user_id.
        Backend.route("POST", "/api/relation/friends/remark") { req ->
            val target = req.param("target_user_id")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "target_user_id is required")
            val name = req.param("remark_name")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "remark_name is required")
            val from = Backend.sessionUserId(req).orEmpty()
            val remarks = Backend.table("remarks")
            synchronized(remarks) {
                remarks.removeAll { it.get("from").asString == from && it.get("target").asString == target }
                remarks.add(JsonObject().apply {
                    addProperty("from", from)
                    addProperty("target", target)
                    addProperty("remark_name", name)
                })
            }
            null
        }
    }
}
