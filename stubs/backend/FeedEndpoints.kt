/*
 * Replacement for the feed part of the app's backend (see Backend.kt): the endpoints that
 * com.soltarex.feed.api.FeedApi, FeedDetailApi, MessageBoardApi and feed.poi.api.PoiApiService call.
 * Posts, comments, reactions ("statements"), reads, about-me cards and places are kept in
 * Backend.table(...) and every answer is built from what is stored there.
 * Tables: posts (the app's PostModel shape), comments, statements, reads, notices, about_me, pois.
 * The caller is the user of the session whose id the app sends in the "X-Auth-Token" header
 * (table sessions: sid, user_id), else the "x-user-id" header.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicLong

class FeedEndpoints : Endpoints {

    private val ids = AtomicLong(System.currentTimeMillis())

    override fun register(backend: Backend) {
        // ---- campus feed (FeedApi) ----
        Backend.route("GET", "/api/post/feed/list") { req ->
            val schoolId = req.param("school_id").orEmpty()
            val category = req.param("category")?.toIntOrNull() ?: 0
            val posts = posts().filter {
                (schoolId.isEmpty() || it.str("school_id") == schoolId) &&
                    (category == 0 || it.int("category") == category)
            }
            page(posts, req.param("cursor"), 20).also { it.add("categories", categories(schoolId)) }
        }
        Backend.route("GET", "/interaction/v1/notice/count") { req ->
            val me = userOf(req)
            val mine = Backend.table("notices").filter { it.str("user_id") == me }
                .sortedByDescending { it.long("time") }
            JsonObject().apply {
                addProperty("unreadCount", mine.count { !(it.get("read")?.asBoolean ?: false) })
                mine.firstOrNull()?.let { add("latestNotice", it.deepCopy()) }
            }
        }
        Backend.route("POST", "/api/post/daily/feed/list") { req ->
            val date = req.param("date").takeUnless { it.isNullOrEmpty() } ?: dates().firstOrNull().orEmpty()
            val posts = posts().filter { day(it.long("created_time")) == date }
            val banner = JsonObject().apply {
                addProperty("title", date)
                addProperty("sub_title", "${posts.size}")
                addProperty("content", posts.firstOrNull()?.str("context").orEmpty())
                addProperty("date", date)
                add("images", JsonArray())
                addProperty("format_date", date)
            }
            JsonObject().apply {
                add("daily_posts", JsonObject().apply {
                    add("banners", banner)
                    add("posts", JsonArray().apply { posts.forEach { add(it) } })
                })
            }
        }
        Backend.route("GET", "/api/post/daily/config") { _ ->
            JsonObject().apply {
                add("daily_post_configs", JsonArray().apply {
                    dates().forEach { date ->
                        add(JsonObject().apply {
                            addProperty("date", date)
                            addProperty("content", date)
                        })
                    }
                })
            }
        }

        // ---- post detail (FeedDetailApi) ----
        Backend.route("POST", "/api/report/post/reads") { req ->
            val read = req.json()
            read.addProperty("user_id", userOf(req))
            Backend.table("reads").add(read)
            JsonObject()
        }
        Backend.route("GET", "/api/post/detail") { req ->
            JsonObject().apply { add("post", post(req.param("post_id"))) }
        }
        Backend.route("POST", "/api/post/delete") { req ->
            val post = post(req.param("post_id"))
            if (post.obj("creator")?.str("id") != userOf(req)) throw ApiError(403, "not your post")
            Backend.table("posts").remove(post)
            Backend.table("comments").removeIf { it.str("postId") == post.str("post_id") }
            JsonObject()
        }
        Backend.route("GET", "/interaction/v1/statement/short") { req ->
            statements(post(req.param("postId")).str("post_id"))
        }
        Backend.route("POST", "/interaction/v1/statement") { req ->
            val post = post(req.param("postId"))
            val postId = post.str("post_id")
            val emoji = req.param("emojiKey").orEmpty()
            if (emoji.isEmpty()) throw ApiError(400, "emojiKey is empty")
            val me = userOf(req)
            val table = Backend.table("statements")
            // one reaction a user per post: the same emoji again takes it back, another one replaces it
            val same = table.any { it.str("postId") == postId && it.str("userId") == me && it.str("emoji") == emoji }
            table.removeIf { it.str("postId") == postId && it.str("userId") == me }
            if (!same) {
                table.add(JsonObject().apply {
                    addProperty("postId", postId)
                    addProperty("userId", me)
                    addProperty("emoji", emoji)
                    addProperty("time", System.currentTimeMillis())
                })
            }
            post.addProperty("like_count", table.count { it.str("postId") == postId })
            post.addProperty("emoji_key", table.firstOrNull { it.str("postId") == postId && it.str("userId") == me }?.str("emoji"))
            JsonObject()
        }
        Backend.route("GET", "/interaction/v1/comment/list") { req ->
            val postId = post(req.param("postId")).str("post_id")
            val all = comments(postId)
            var l1 = all.filter { it.str("rootCommentId").isEmpty() }
            // the comment that the screen opens on comes first
            val top = req.param("topCommentId").orEmpty()
            l1.firstOrNull { it.str("id") == top }?.let { first -> l1 = listOf(first) + (l1 - first) }
            val start = req.param("start")?.toIntOrNull() ?: 0
            val num = req.param("num")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val subCount = req.param("subCommentCnt")?.toIntOrNull() ?: 0
            val slice = l1.drop(start).take(num)
            JsonObject().apply {
                add("l1Comments", JsonArray().apply {
                    slice.forEach { comment ->
                        val subs = all.filter { it.str("rootCommentId") == comment.str("id") }
                        add(comment.deepCopy().apply {
                            addProperty("subCommentCount", subs.size)
                            add("subComments", JsonArray().apply { subs.take(subCount).forEach { add(it) } })
                        })
                    }
                })
                addProperty("l1CommentTotal", l1.size)
                addProperty("commentTotal", all.size)
                addProperty("hasMore", start + slice.size < l1.size)
                addProperty("cursor", (start + slice.size).toString())
            }
        }
        Backend.route("GET", "/interaction/v1/comment/sub/list") { req ->
            val postId = post(req.param("postId")).str("post_id")
            val subs = comments(postId).filter { it.str("rootCommentId") == req.param("l1CommentId") }
            val start = req.param("start")?.toIntOrNull() ?: 0
            val num = req.param("num")?.toIntOrNull()?.takeIf { it > 0 } ?: 10
            val slice = subs.drop(start).take(num)
            JsonObject().apply {
                add("comments", JsonArray().apply { slice.forEach { add(it) } })
                addProperty("hasMore", start + slice.size < subs.size)
                addProperty("cursor", (start + slice.size).toString())
            }
        }
        Backend.route("POST", "/interaction/v1/comment/post") { req ->
            val body = req.json()
            val post = post(body.str("postId"))
            val content = body.str("content")
            val pictures = body.getAsJsonArray("pictures") ?: JsonArray()
            if (content.isBlank() && pictures.size() == 0) throw ApiError(400, "empty comment")
            val me = userOf(req)
            val target = body.str("targetCommentId").takeIf { it.isNotEmpty() }?.let { id ->
                comments(post.str("post_id")).firstOrNull { it.str("id") == id } ?: throw ApiError(404, "no such comment: $id")
            }
            val comment = JsonObject().apply {
                addProperty("id", ids.incrementAndGet().toString())
                addProperty("postId", post.str("post_id"))
                addProperty("content", content)
                add("atUsers", body.getAsJsonArray("atUsers") ?: JsonArray())
                addProperty("userId", me)
                addProperty("rootCommentId", target?.let { t -> t.str("rootCommentId").ifEmpty { t.str("id") } }.orEmpty())
                addProperty("targetCommentId", target?.str("id").orEmpty())
                addProperty("status", 0)
                addProperty("subCommentCount", 0)
                add("subComments", JsonArray())
                addProperty("time", System.currentTimeMillis())
                add("user", user(me))
                addProperty("ipLocation", "")
                add("pictures", JsonArray().apply {
                    pictures.forEach { p ->
                        add(p.asJsonObject.deepCopy().apply { addProperty("url", "${Backend.url}files/${p.asJsonObject.str("fileId")}") })
                    }
                })
                add("tags", JsonArray())
                target?.let { t -> add("targetCommentUser", user(t.str("userId"))) }
            }
            Backend.table("comments").add(comment)
            post.addProperty("comment_count", comments(post.str("post_id")).size)
            JsonObject().apply {
                add("commentInfo", comment)
                addProperty("toast", "")
            }
        }
        Backend.route("POST", "/interaction/v1/comment/delete") { req ->
            val postId = post(req.param("postId")).str("post_id")
            val id = req.param("commentId").orEmpty()
            val comment = comments(postId).firstOrNull { it.str("id") == id } ?: throw ApiError(404, "no such comment: $id")
            val me = userOf(req)
            if (comment.str("userId") != me && post(postId).obj("creator")?.str("id") != me) throw ApiError(403, "not your comment")
            Backend.table("comments").removeIf { it.str("id") == id || it.str("rootCommentId") == id }
            Backend.table("posts").firstOrNull { it.str("post_id") == postId }?.addProperty("comment_count", comments(postId).size)
            JsonObject()
        }

        // ---- message board (MessageBoardApi) ----
        Backend.route("GET", "/api/about/me/list") { req ->
            val target = req.param("target_user_id").orEmpty()
            JsonObject().apply {
                add("about_me_list", JsonArray().apply {
                    Backend.table("about_me").filter { it.obj("creator")?.str("id") == target }.forEach { add(it) }
                })
            }
        }
        Backend.route("POST", "/api/check/can/comment") { req ->
            val target = req.param("target_user_id").orEmpty()
            val me = userOf(req)
            val friends = Backend.table("friends").any {
                (it.str("user_id") == me && it.str("friend_id") == target) || (it.str("user_id") == target && it.str("friend_id") == me)
            }
            val limit = 3
            val cards = Backend.table("about_me").filter { it.obj("creator")?.str("id") == target }.map { it.str("id") }.toSet()
            val written = Backend.table("comments").count { it.str("userId") == me && it.str("postId") in cards }
            JsonObject().apply {
                addProperty("can_comment", me == target || friends || written < limit)
                addProperty("max_comment_count", limit)
            }
        }

        // ---- place page (PoiApiService) ----
        Backend.route("GET", "/poi/detail") { req ->
            val id = req.param("poi_id").orEmpty()
            val poi = Backend.table("pois").firstOrNull { it.str("id") == id }
                ?: posts().firstOrNull { it.obj("poi")?.str("id") == id }?.obj("poi")
                ?: throw ApiError(404, "no such place: $id")
            JsonObject().apply { add("basic_info", poi.deepCopy()) }
        }
        Backend.route("GET", "/poi/post/list") { req ->
            val id = req.param("poi_id").orEmpty()
            val size = req.param("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            page(posts().filter { it.obj("poi")?.str("id") == id }, req.param("cursor"), size)
        }
    }

    private fun posts(): List<JsonObject> =
        Backend.table("posts").toList().sortedByDescending { it.long("created_time") }

    // A message board's card (table about_me) is what its messages hang on: it stands as a post
    // under its own id, with its creator.
    private fun post(id: String?): JsonObject =
        Backend.table("posts").firstOrNull { it.str("post_id") == id }
            ?: Backend.table("about_me").firstOrNull { it.str("id") == id }?.let { card ->
                JsonObject().apply { addProperty("post_id", card.str("id")); add("creator", card.get("creator")) }
            }
            ?: throw ApiError(404, "no such post: $id")

    private fun comments(postId: String): List<JsonObject> =
        Backend.table("comments").filter { it.str("postId") == postId }.sortedBy { it.long("time") }

    private fun page(posts: List<JsonObject>, cursor: String?, size: Int): JsonObject {
        val start = cursor?.toIntOrNull() ?: 0
        val slice = posts.drop(start).take(size)
        return JsonObject().apply {
            addProperty("next_page", (start + slice.size).toString())
            addProperty("has_more", start + slice.size < posts.size)
            add("posts", JsonArray().apply { slice.forEach { add(it) } })
        }
    }

    /** "All" first, then each category that the school's posts are in. */
    private fun categories(schoolId: String): JsonArray = JsonArray().apply {
        add(category(0, "全部"))
        posts().filter { schoolId.isEmpty() || it.str("school_id") == schoolId }
            .map { it.int("category") }.filter { it > 0 }.distinct().sorted()
            .forEach { add(category(it, it.toString())) }
    }

    private fun category(id: Int, name: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("icon", "")
    }

    private fun statements(postId: String): JsonObject {
        val rows = Backend.table("statements").filter { it.str("postId") == postId }
        return JsonObject().apply {
            add("statements", JsonArray().apply {
                rows.groupBy { it.str("emoji") }.forEach { (emoji, users) ->
                    add(JsonObject().apply {
                        addProperty("emoji", emoji)
                        addProperty("count", users.size)
                        add("users", JsonArray().apply { users.forEach { add(user(it.str("userId"))) } })
                    })
                }
            })
            addProperty("total", rows.size)
        }
    }

    /** The days that posts were made on, newest first. */
    private fun dates(): List<String> = posts().map { day(it.long("created_time")) }.distinct()

    private fun day(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))

    private fun user(id: String): JsonObject {
        val row = Backend.table("users").firstOrNull { it.str("user_id") == id || it.str("userId") == id }
        return JsonObject().apply {
            addProperty("userId", id)
            addProperty("nickname", row?.str("nickname").orEmpty())
            addProperty("images", row?.str("avatar").orEmpty())
            addProperty("friendRelationship", 0)
        }
    }

    private fun userOf(req: Request): String {
        return Backend.sessionUserId(req) ?: req.headers["x-user-id"].orEmpty()
    }

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun JsonObject.int(name: String): Int = get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.long(name: String): Long = get(name)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
}
