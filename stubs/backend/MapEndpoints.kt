/*
 * Replacement for the map part of the app's backend (see Backend.kt): the campus place search
 * that com.soltarex.poi.repo.PoiSearchApi calls, and the map's POIs with their posts
 * (com.soltarex.map.api.MapApi) and the campus pet. Places are kept in Backend.table("pois") (the
 * shape of com.soltarex.entitys.PoiSearchResult, plus school_id and campus_id), the same table
 * that FeedEndpoints answers a place's detail from; every answer is built from what is stored.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class MapEndpoints : Endpoints {

    override fun register(backend: Backend) {
        registerMap()
        // GET /api/school/poi/search: the places of the school (and campus) whose name or address
        // holds the keyword (all of them for an empty one), nearest to (longitude, latitude) first.
        Backend.route("GET", "/api/school/poi/search") { req ->
            val schoolId = req.param("school_id").orEmpty()
            val campusId = req.param("campus_id").orEmpty()
            val keyword = req.param("keyword").orEmpty().trim()
            val lng = req.param("longitude")?.toDoubleOrNull() ?: 0.0
            val lat = req.param("latitude")?.toDoubleOrNull() ?: 0.0
            val dragged = req.param("is_dragged")?.toBoolean() ?: false
            val pageNo = req.param("page_no")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val pageSize = req.param("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val found = Backend.table("pois").filter { poi ->
                (schoolId.isEmpty() || poi.str("school_id").let { it.isEmpty() || it == schoolId }) &&
                    (campusId.isEmpty() || poi.str("campus_id").let { it.isEmpty() || it == campusId }) &&
                    (keyword.isEmpty() || poi.str("name").contains(keyword, true) ||
                        poi.str("address").contains(keyword, true))
            }.map { poi ->
                val at = poi.get("location")?.takeIf { it.isJsonObject }?.asJsonObject
                val meters = metersBetween(lat, lng, at?.num("latitude") ?: 0.0, at?.num("longitude") ?: 0.0)
                poi.deepCopy().apply {
                    addProperty("distance", meters)
                    addProperty("drag_distance", if (dragged) "${meters}m" else "")
                }
            }.sortedBy { it.get("distance").asLong }
            JsonObject().apply {
                add("pois", JsonArray().apply {
                    found.drop((pageNo - 1) * pageSize).take(pageSize).forEach { add(it) }
                })
            }
        }
    }

    private fun registerMap() {
        // GET /api/pet/config: the pet of the school's campus (table pets: school_id, campus_id,
        // map_pet_config, pet_info), or an empty config when the campus has none.
        Backend.route("GET", "/api/pet/config") { req ->
            val schoolId = req.param("school_id").orEmpty()
            val campusId = req.param("campus_id").orEmpty()
            Backend.table("pets").firstOrNull { it.str("school_id") == schoolId && it.str("campus_id") == campusId }
                ?.deepCopy() ?: JsonObject()
        }
        // POST /api/pet/chat (form receiver_id, message): the bubble text a user sends the pet before
        // its chat opens, kept in table pet_chats with the sender.
        Backend.route("POST", "/api/pet/chat") { req ->
            Backend.table("pet_chats").add(JsonObject().apply {
                addProperty("receiver_id", req.param("receiver_id").orEmpty())
                addProperty("message", req.param("message").orEmpty())
                addProperty("sender_id", Backend.sessionUserId(req).orEmpty())
            })
            JsonObject()
        }
        // GET /api/map/bullet: the school's barrages ("mentions me" bullets, table bullets: post_id,
        // school_id, creator, context), in the order they were stored.
        Backend.route("GET", "/api/map/bullet") { req ->
            val schoolId = req.param("schoolId").orEmpty()
            JsonObject().apply {
                add("aboutMeList", JsonArray().apply {
                    Backend.table("bullets").filter { it.str("school_id") == schoolId }.forEach { add(it.deepCopy()) }
                })
            }
        }
        // GET /api/map/adapt/list/v2: the places of the school's campus, each with the posts that
        // were posted at it (the posts table's "poi"), as the map shows them.
        Backend.route("GET", "/api/map/adapt/list/v2") { req ->
            val schoolId = req.param("school_id").orEmpty()
            val campusId = req.param("campus_id").orEmpty()
            val posts = Backend.table("posts")
            JsonObject().apply {
                add("pois", JsonArray().apply {
                    Backend.table("pois").filter { poi ->
                        poi.str("school_id").let { it.isEmpty() || it == schoolId } &&
                            poi.str("campus_id").let { it.isEmpty() || campusId.isEmpty() || it == campusId }
                    }.forEach { poi ->
                        add(poi.deepCopy().apply {
                            add("posts", JsonArray().apply {
                                posts.filter { post ->
                                    post.get("poi")?.takeIf { it.isJsonObject }?.asJsonObject?.str("id") == poi.str("id")
                                }.forEach { add(it.deepCopy()) }
                            })
                        })
                    }
                })
            }
        }
    }

    /** Great-circle distance in whole meters. */
    private fun metersBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Long {
        val p1 = Math.toRadians(lat1)
        val p2 = Math.toRadians(lat2)
        val h = sin((p2 - p1) / 2).pow(2) + cos(p1) * cos(p2) * sin(Math.toRadians(lng2 - lng1) / 2).pow(2)
        return (2 * 6_371_000.0 * asin(sqrt(h))).roundToLong()
    }

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun JsonObject.num(name: String): Double = get(name)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
}
