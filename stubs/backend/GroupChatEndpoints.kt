/*
 * Replacement for the group chat screen's part of the app's backend: the info of the groups it
 * asks for (MsgServices.fetchGroupChat, by group id), from the "group" and "group_member" tables
 * that ChatEndpoints keeps, as the signed-in user sees them (their role, whether they are in it);
 * a group's tips (its announcement and pending join requests, table "group_tips") and its notice
 * window (table "group_notice_windows"), one row a group, as they were stored.
 */
package backend

import com.google.gson.JsonObject
import java.net.URLDecoder

class GroupChatEndpoints : Endpoints {

    override fun register(backend: Backend) {
        Backend.route("POST", "/api/im/group/chats/info") { req ->
            val me = Backend.sessionUserId(req)
            // The form repeats group_ids once per id.
            val ids = req.body.split('&').filter { it.startsWith("group_ids=") }
                .map { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            JsonObject().apply {
                for (groupId in ids) {
                    val group = Backend.table("group").firstOrNull { it.get("group_id")?.asString == groupId } ?: continue
                    val members = Backend.table("group_member").filter { it.get("group_id")?.asString == groupId }
                    val mine = members.firstOrNull { it.get("user_id")?.asString == me }
                    add(groupId, group.deepCopy().apply {
                        addProperty("user_num", members.size)
                        addProperty("is_in_group", mine != null)
                        // 1 master, 2 member, 3 admin (GroupRole); a member row without a role is a member.
                        addProperty("role", if (mine == null) 0 else mine.get("role")?.asInt ?: 2)
                    })
                }
            }
        }
        Backend.route("GET", "/api/im/group/chat/tips") { req ->
            JsonObject().apply { rowOf("group_tips", req)?.let { add("group_tip_info", it) } }
        }
        Backend.route("GET", "/api/im/group/notice/window") { req ->
            JsonObject().apply { rowOf("group_notice_windows", req)?.let { add("notice_window", it) } }
        }
    }

    private fun rowOf(table: String, req: Request): JsonObject? {
        val groupId = req.param("group_id") ?: throw ApiError(400, "group_id is required")
        return Backend.table(table).lastOrNull { it.get("group_id")?.asString == groupId }
    }
}
