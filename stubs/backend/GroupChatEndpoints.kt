/*
 * Replacement for the group chat screen's part of the app's backend: the info of the groups it
 * asks for (MsgServices.fetchGroupChat, by group id), from the "group" and "group_member" tables
 * that ChatEndpoints keeps, as the signed-in user sees them (their role, whether they are in it).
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
    }
}
