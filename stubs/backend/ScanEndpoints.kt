/*
 * The scanner's part of the backend replacement (see Backend.kt): GET /share/v1/share_info answers
 * what a short link (shortUrl) or its token stands for, from the links that /share/v1/short_url
 * stored in Backend.table("share_links"): its scene, its address and the app page it opens.
 */
package backend

import com.google.gson.JsonObject

class ScanEndpoints : Endpoints {

    override fun register(backend: Backend) {
        Backend.route("GET", "/share/v1/share_info") { req ->
            val shortUrl = req.param("shortUrl").orEmpty()
            val token = req.param("token").orEmpty()
            if (shortUrl.isEmpty() && token.isEmpty()) throw ApiError(400, "shortUrl is required")
            val links = Backend.table("share_links")
            val link = synchronized(links) {
                links.firstOrNull { (shortUrl.isNotEmpty() && it.get("short_url").asString == shortUrl) || (token.isNotEmpty() && it.get("token").asString == token) }
            } ?: throw ApiError(404, "链接已失效")
            val (name, value) = link.get("target").asString.split("=", limit = 2)
            JsonObject().apply {
                addProperty("scene", link.get("scene").asInt)
                addProperty("urlPath", link.get("short_url").asString)
                addProperty("deeplink", PAGES[name]?.plus(value).orEmpty())
            }
        }
    }

    private companion object {
        // The app's page for each shared target (the routes the app opens for them).
        val PAGES = mapOf(
            "postId" to "campusx://feed/detail?id=",
            "profileUserId" to "campusx://rn/c-profile/main-page?userId=",
            "poi_id" to "campusx://feed/poi/detail?id=",
            "daily_post_date" to "campusx://feed/daily?date=",
            "group_id" to "campusx://group?groupId=",
        )
    }
}
