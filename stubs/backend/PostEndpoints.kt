/*
 * Replacement for the app's post and upload API: upload permits, the file upload
 * that the permit's address names (whole or in parts), a file's address by its id and its bytes at
 * that address, the quick-upload check by MD5, and creating and editing posts (a text post keeps its
 * text_font, a voice post its uploaded clip).
 * Files go to the "files" table (file id, MD5, size, bytes), posts to the "posts" table (a new one
 * under the session's user as its creator), in the shape of the app's PostModel; every answer is
 * built from what was stored.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

class PostEndpoints : Endpoints {

    override fun register(backend: Backend) {
        // One permit a call, in the uploader's shape (data.upload_temp_permits): a file id for each
        // file of the batch, the token and keys the upload must carry, and the cloud's upload host
        // (the cloud SDK's stand-in sends the files here, to UPLOAD_PATH). Times are in milliseconds.
        for (path in listOf("/api/media/v1/upload/permit", "/api/media/v1/upload/capa/permit", "/api/media/v1/upload/permit_no_login")) {
            Backend.route("GET", path) { req ->
                val scene = req.param("scene") ?: throw ApiError(400, "scene is required")
                val count = (req.param("file_count")?.toIntOrNull() ?: 1).coerceAtLeast(1)
                val fileIds = JsonArray()
                repeat(count) { fileIds.add("$scene/${UUID.randomUUID()}") }
                val now = System.currentTimeMillis()
                val permit = JsonObject().apply {
                    addProperty("token", UUID.randomUUID().toString())
                    addProperty("secretId", "sid-" + UUID.randomUUID())
                    addProperty("secretKey", UUID.randomUUID().toString())
                    addProperty("uploadAddr", UPLOAD_HOST)
                    addProperty("cloudType", 0)
                    addProperty("bucket", scene)
                    addProperty("region", "local")
                    addProperty("currentTime", now)
                    addProperty("expireTime", now + 3600_000)
                    add("fileIds", fileIds)
                }
                Backend.table("upload_permits").add(permit)
                JsonObject().apply { add("upload_temp_permits", JsonArray().apply { add(permit) }) }
            }
        }

        // The file's bytes are the body; file_id names it (one from a permit). A multipart upload
        // is "uploads" (start), then each part with uploadId and partNumber, then uploadId alone
        // with the parts' etags (the joined file).
        Backend.route("POST", UPLOAD_PATH) { req -> upload(req) }
        Backend.route("PUT", UPLOAD_PATH) { req -> upload(req) }

        // The address an uploaded file is served from, by its file id.
        Backend.route("POST", "/api/im/file/cdn") { req ->
            val fileId = req.param("fileId") ?: throw ApiError(400, "fileId is required")
            val file = Backend.table("files").firstOrNull { it.get("file_id").asString == fileId }
                ?: throw ApiError(404, "no such file: $fileId")
            JsonObject().apply { addProperty("cdnUrl", file.get("url").asString) }
        }

        // GET /files/<file_id>: the stored file's bytes, as they were uploaded (the url that storeFile answers).
        Backend.route("GET", "/files/*") { req ->
            val fileId = req.path.removePrefix("/files/")
            val file = Backend.table("files").firstOrNull { it.get("file_id").asString == fileId }
                ?: throw ApiError(404, "no such file: $fileId", 404)
            Base64.getDecoder().decode(file.get("bytes").asString)
        }

        Backend.route("GET", "/api/media/v1/upload/quick_upload_check") { req ->
            val md5 = req.param("dedupIdentifier") ?: throw ApiError(400, "dedupIdentifier is required")
            val file = Backend.table("files").firstOrNull { it.get("md5").asString == md5 }
            JsonObject().apply {
                addProperty("result", file != null)
                if (file != null) {
                    addProperty("fileId", file.get("file_id").asString)
                    addProperty("staticUrl", file.get("url").asString)
                }
            }
        }

        Backend.route("POST", "/api/post/create") { req ->
            val body = req.json()
            val content = body.get("content")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val images = checkedImages(body.get("images")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray())
            val audio = body.get("audio")?.takeIf { it.isJsonObject }?.let { checkedImages(JsonArray().apply { add(it) })[0] }
            if (content.isBlank() && images.size() == 0 && audio == null) throw ApiError(400, "a post needs text, images or a voice clip")
            val now = System.currentTimeMillis()
            // The writer is the session's user, with the nickname and avatar of their profile.
            val writerId = Backend.sessionUserId(req).orEmpty()
            val info = Backend.table("users").firstOrNull { it.get("user_id").asString == writerId }?.getAsJsonObject("info") ?: JsonObject()
            val post = JsonObject().apply {
                addProperty("post_id", UUID.randomUUID().toString())
                add("creator", JsonObject().apply {
                    addProperty("id", writerId)
                    addProperty("name", info.get("nickname")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty())
                    addProperty("avatar", info.get("avatar")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty())
                })
                addProperty("category", body.get("category")?.asInt ?: 0)
                addProperty("context", content)
                add("images", images)
                add("poi", body.get("poi")?.takeIf { it.isJsonObject } ?: JsonObject())
                add("components", body.get("components")?.takeIf { it.isJsonObject } ?: JsonObject())
                addProperty("media_type", body.get("media_type")?.asInt ?: 1)
                addProperty("sub_type", body.get("sub_type")?.asInt ?: 0)
                body.get("text_font")?.takeIf { it.isJsonObject }?.let { add("text_font", it) }
                audio?.let { add("audio", it) }
                addProperty("created_time", now)
                addProperty("updated_time", now)
                addProperty("version", 0)
                addProperty("comment_count", 0)
                addProperty("like_count", 0)
            }
            Backend.table("posts").add(post)
            JsonObject().apply { add("post", post) }
        }

        // Only the fields the request carries change; each edit raises the version.
        Backend.route("POST", "/api/post/edit") { req ->
            val body = req.json()
            val postId = body.get("post_id")?.asString.orEmpty()
            val post = Backend.table("posts").firstOrNull { it.get("post_id").asString == postId }
                ?: throw ApiError(404, "no such post: $postId")
            synchronized(post) {
                (body.get("content") ?: body.get("context"))?.takeIf { !it.isJsonNull }?.let { post.addProperty("context", it.asString) }
                body.get("images")?.takeIf { it.isJsonArray }?.let { post.add("images", checkedImages(it.asJsonArray)) }
                for (key in listOf("category", "media_type", "sub_type")) {
                    body.get(key)?.takeIf { !it.isJsonNull }?.let { post.add(key, it) }
                }
                for (key in listOf("poi", "components")) {
                    body.get(key)?.takeIf { it.isJsonObject }?.let { post.add(key, it) }
                }
                post.addProperty("version", post.get("version").asInt + 1)
                post.addProperty("updated_time", System.currentTimeMillis())
                JsonObject().apply { add("post", post.deepCopy()) }
            }
        }
    }

    /** A request carrying an upload token must carry one that a permit issued, and a file id of that permit. */
    private fun upload(req: Request): JsonObject {
        val fileId = req.query["file_id"] ?: req.param("file_id") ?: throw ApiError(400, "file_id is required")
        req.headers["x-cos-security-token"]?.let { token ->
            val permit = Backend.table("upload_permits").firstOrNull { it.get("token").asString == token }
                ?: throw ApiError(403, "unknown upload token")
            if (permit.get("expireTime").asLong < System.currentTimeMillis()) throw ApiError(403, "upload token expired")
            if (permit.getAsJsonArray("fileIds").none { it.asString == fileId }) throw ApiError(403, "file id not in the permit: $fileId")
        }
        val uploadId = req.query["uploadId"]
        return when {
            req.query.containsKey("uploads") -> JsonObject().apply {
                val id = UUID.randomUUID().toString()
                Backend.table("multipart_uploads").add(JsonObject().apply {
                    addProperty("upload_id", id)
                    addProperty("file_id", fileId)
                })
                addProperty("uploadId", id)
            }
            uploadId != null && req.query.containsKey("partNumber") -> {
                multipart(uploadId, fileId)
                if (req.bytes.isEmpty()) throw ApiError(400, "empty part")
                val etag = md5(req.bytes)
                val parts = Backend.table("multipart_parts")
                synchronized(parts) {
                    parts.removeIf { it.get("upload_id").asString == uploadId && it.get("part").asString == req.query["partNumber"] }
                    parts.add(JsonObject().apply {
                        addProperty("upload_id", uploadId)
                        addProperty("part", req.query["partNumber"]!!.toInt())
                        addProperty("etag", etag)
                        addProperty("bytes", Base64.getEncoder().encodeToString(req.bytes))
                    })
                }
                JsonObject().apply { addProperty("etag", etag) }
            }
            uploadId != null -> {
                multipart(uploadId, fileId)
                // Every part named, in order, with the etag it was answered.
                val named = req.json().entrySet().map { it.key.toInt() to it.value.asString }.sortedBy { it.first }
                val stored = Backend.table("multipart_parts").filter { it.get("upload_id").asString == uploadId }
                    .associateBy { it.get("part").asInt }
                if (named.isEmpty()) throw ApiError(400, "no parts")
                val out = java.io.ByteArrayOutputStream()
                for ((number, etag) in named) {
                    val part = stored[number] ?: throw ApiError(400, "part $number was not uploaded")
                    if (part.get("etag").asString != etag) throw ApiError(400, "part $number etag mismatch")
                    out.write(Base64.getDecoder().decode(part.get("bytes").asString))
                }
                Backend.table("multipart_parts").removeIf { it.get("upload_id").asString == uploadId }
                Backend.table("multipart_uploads").removeIf { it.get("upload_id").asString == uploadId }
                storeFile(fileId, out.toByteArray())
            }
            else -> storeFile(fileId, req.bytes)
        }
    }

    private fun multipart(uploadId: String, fileId: String) {
        Backend.table("multipart_uploads").firstOrNull { it.get("upload_id").asString == uploadId && it.get("file_id").asString == fileId }
            ?: throw ApiError(404, "no such upload: $uploadId")
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun storeFile(fileId: String, bytes: ByteArray): JsonObject {
        if (bytes.isEmpty()) throw ApiError(400, "empty file")
        val md5 = md5(bytes)
        val file = JsonObject().apply {
            addProperty("file_id", fileId)
            addProperty("md5", md5)
            addProperty("size", bytes.size)
            addProperty("url", Backend.url + "files/" + fileId)
            addProperty("bytes", Base64.getEncoder().encodeToString(bytes))
        }
        val files = Backend.table("files")
        synchronized(files) {
            files.removeIf { it.get("file_id").asString == fileId }
            files.add(file)
        }
        return JsonObject().apply {
            addProperty("fileId", fileId)
            addProperty("url", file.get("url").asString)
            addProperty("md5", md5)
        }
    }

    /** Each image must name an uploaded file; its url becomes the stored file's address. */
    private fun checkedImages(images: JsonArray): JsonArray {
        val out = JsonArray()
        for (element in images) {
            val image = element.asJsonObject.deepCopy()
            val fileId = image.get("file_id")?.asString.orEmpty()
            val file = Backend.table("files").firstOrNull { it.get("file_id").asString == fileId }
                ?: throw ApiError(400, "image not uploaded: $fileId")
            image.addProperty("url", file.get("url").asString)
            out.add(image)
        }
        return out
    }

    private companion object {
        const val UPLOAD_PATH = "/api/media/v1/upload/file"
        const val UPLOAD_HOST = "upload.campus-cloud.com"
    }
}
