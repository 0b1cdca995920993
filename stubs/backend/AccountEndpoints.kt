/*
 * The account part of the backend replacement (see Backend.kt), with a plain sign-in stand-in:
 * send_phone_code issues a 4-digit code for the phone, login accepts that code for that phone and
 * answers a new session and the user; a wrong code is refused. user_info answers the user of the
 * session (X-Auth-Token header or sid parameter) from what the app stored through update_info (its
 * location_info as school_info);
 * logout ends the session, unregister removes the user and its sessions. settings/v1 answers the
 * campus settings (table campus_settings, the latest row) to a signed-in session; verification/info
 * answers a user's school verification (table verifications) with the user's name and avatar.
 * school/info answers a school with its campuses (table schools), school/recommend/feed the schools
 * recommended beside it (table school_recommendations).
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.UUID
import kotlin.random.Random

class AccountEndpoints : Endpoints {

    override fun register(backend: Backend) {
        registerLogout()
        registerSettings()
        registerSchools()
        Backend.route("POST", "/account/v1/send_phone_code") { req ->
            val phone = req.param("phone").orEmpty()
            if (phone.length != 11 || !phone.all { it.isDigit() }) throw ApiError(1001, "手机号格式不正确")
            val codes = Backend.table("sms_codes")
            codes.removeIf { it["phone"].asString == phone }
            codes.add(JsonObject().apply {
                addProperty("phone", phone)
                addProperty("zone", req.param("zone").orEmpty())
                addProperty("code", Random.nextInt(0, 10000).toString().padStart(4, '0'))
            })
            null
        }
        Backend.route("POST", "/account/v1/login") { req ->
            val phone = req.param("phone").orEmpty()
            val sent = Backend.table("sms_codes").firstOrNull { it["phone"].asString == phone }
            if (sent == null || sent["code"].asString != req.param("code")) throw ApiError(1002, "验证码错误")
            Backend.table("sms_codes").remove(sent)
            val users = Backend.table("users")
            var user = users.firstOrNull { it["phone"]?.asString == phone }
            val isNew = user == null
            if (user == null) {
                user = JsonObject().apply {
                    addProperty("user_id", UUID.randomUUID().toString())
                    addProperty("phone", phone)
                    add("info", JsonObject())
                }
                users.add(user)
            }
            val sid = "session." + UUID.randomUUID()
            Backend.table("sessions").add(JsonObject().apply {
                addProperty("sid", sid)
                addProperty("user_id", user["user_id"].asString)
            })
            JsonObject().apply {
                addProperty("userId", user["user_id"].asString)
                addProperty("sid", sid)
                addProperty("newRegisterUser", isNew)
            }
        }
        Backend.route("GET", "/api/user_info") { req ->
            val user = userOf(req)
            JsonObject().apply {
                add("info", user["info"].asJsonObject.deepCopy())
                schoolOf(user)?.let { add("school_info", it) }
                user["flag"]?.let { add("flag", it.deepCopy()) }
            }
        }
        Backend.route("POST", "/api/profile/update_info") { req ->
            val user = userOf(req)
            val type = req.param("type") ?: throw ApiError(1003, "type is missing")
            val payload = req.param("payload") ?: throw ApiError(1003, "payload is missing")
            // The profile's plain fields (the onboarding's nickname and avatar address) come as text.
            val value = if (type == "nickname" || type == "avatar") JsonPrimitive(payload)
                else runCatching { JsonParser.parseString(payload) }.getOrElse { throw ApiError(1003, "payload is not JSON") }
            user["info"].asJsonObject.add(type, value)
            null
        }
    }

    private fun registerLogout() {
        Backend.route("POST", "/account/v1/logout") { req ->
            val sid = req.param("sid").orEmpty()
            // A logout of no session is refused in the body (HTTP 200): the bridge hands the page its code.
            if (!Backend.table("sessions").removeIf { it["sid"].asString == sid }) throw ApiError(401, "未登录", 200)
            null
        }
        Backend.route("POST", "/account/v1/unregister") { req ->
            val user = userOf(req)
            if (user["user_id"].asString != req.param("userId")) throw ApiError(403, "用户不匹配")
            Backend.table("sessions").removeIf { it["user_id"].asString == user["user_id"].asString }
            Backend.table("users").remove(user)
            null
        }
    }

    private fun registerSettings() {
        Backend.route("GET", "/settings/v1") { req ->
            userOf(req)
            Backend.table("campus_settings").lastOrNull()?.deepCopy() ?: JsonObject()
        }
        Backend.route("GET", "/api/verification/info") { req ->
            val userId = req.param("user_id").orEmpty()
            val user = Backend.table("users").firstOrNull { it["user_id"].asString == userId }
                ?: throw ApiError(404, "用户不存在")
            val verification = Backend.table("verifications").lastOrNull { it["user_id"].asString == userId }
                ?: throw ApiError(404, "未认证")
            val info = user["info"].asJsonObject
            JsonObject().apply {
                addProperty("user_id", userId)
                addProperty("nick_name", info["nickname"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty())
                addProperty("user_avatar", info["avatar"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty())
                add("verification_info", verification["info"].deepCopy())
            }
        }
    }

    private fun registerSchools() {
        Backend.route("GET", "/api/school/info") { req ->
            val id = req.param("school_id").orEmpty()
            Backend.table("schools").firstOrNull { it["school_info"].asJsonObject["school_id"].asString == id }?.deepCopy()
                ?: throw ApiError(404, "学校不存在")
        }
        Backend.route("GET", "/api/school/recommend/feed") { req ->
            val id = req.param("school_id").orEmpty()
            val list = com.google.gson.JsonArray()
            Backend.table("school_recommendations").filter { it["school_id"].asString == id }
                .forEach { list.add(it["school"].deepCopy()) }
            JsonObject().apply { add("school_list", list) }
        }
    }

    /** The school the user stored (its profile's location_info): its id and campus id. */
    private fun schoolOf(user: JsonObject): JsonObject? {
        val location = user["info"].asJsonObject["location_info"]?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        if (location["school_id"]?.asString.isNullOrEmpty()) return null
        return JsonObject().apply {
            add("school_id", location["school_id"])
            add("campus_info", JsonObject().apply { add("campus_id", location["campus_id"]) })
        }
    }

    /** The user of the request's session; an unknown session is refused. */
    private fun userOf(req: Request): JsonObject {
        val sid = req.headers["x-auth-token"] ?: req.param("sid") ?: ""
        val session = Backend.table("sessions").firstOrNull { it["sid"].asString == sid }
            ?: throw ApiError(401, "未登录")
        return Backend.table("users").first { it["user_id"].asString == session["user_id"].asString }
    }
}
