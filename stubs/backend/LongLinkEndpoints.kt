/*
 * Replacement for the long link's server side (see Backend.kt and com.tencent.mars.stn.StnLogic,
 * the transport stand-in): each task a client sends (its command id and bytes) is kept in
 * Backend.table("longlink_messages") and answered; every other client collects the messages it
 * has not seen yet from /api/longlink/push, so what one client sends another receives.
 * It answers the long link's address lookup (/api/sns/celestial/connect/config, LongLinkDNS) with
 * the gateway's address. It also stands in for the IM long link's gateway (the server of com.lorvodex.longlink.LongLinkNatives,
 * the native library's stand-in): a plain socket on a loopback port (/api/longlink/gateway tells
 * it), one connection a client. A client signs in with its user and session id (checked against
 * the sessions table); each chat message it then sends (an IM ChatEnvelope carrying a
 * ChatMessageProto) is kept in "message" (the store the history and the offline sync of
 * ChatEndpoints serve, as the JSON of the app's MessageBean), from the signed-in user, and answered
 * with a ChatEnvelope carrying the ChatAck of its server message id, store id and time; any other
 * message is answered with an empty body, and a message before a good sign-in with an error. A
 * notice ([notice]) goes to the user's connections for the app's notice client. A
 * kept message is pushed (a PUSH frame: a ChatEnvelope carrying a ChatMessage, the kept JSON) to
 * every connection signed in as its receiver (or, for a group message, as a member of the group
 * other than its sender); a one-to-one message pushed to a connected receiver counts as acked by it,
 * one whose receiver is not connected waits for the offline sync. A message its
 * sender takes back (the revoke endpoint, [revoke]) is marked revoked and its receiver's connections
 * get a revoke request (a ChatSignal carrying the MsgRevokeReqBean JSON). Frames: kind, id, name, body (see LongLinkNatives).
 */
package backend

import app.event.ChatAck
import app.event.ChatEnvelope
import app.event.ChatMessage
import app.event.ChatMessageProto
import app.event.ChatSignal
import app.event.ChatSignalType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class LongLinkEndpoints : Endpoints {

    override fun register(backend: Backend) {
        // One gateway however often the endpoints are registered again (tests put the routes back),
        // so a link made before keeps reaching the others.
        val server = synchronized(Companion) {
            gateway ?: ServerSocket(0, 50, InetAddress.getLoopbackAddress()).also {
                gateway = it
                Thread({ while (true) serveLink(it.accept()) }, "longlink-gateway").apply { isDaemon = true }.start()
            }
        }
        Backend.route("GET", "/api/longlink/gateway") {
            JsonObject().apply {
                addProperty("host", server.inetAddress.hostAddress)
                addProperty("port", server.localPort)
            }
        }
        // The long link's server addresses (LongLinkDNS): one rtp entry, the gateway above.
        Backend.route("GET", "/api/sns/celestial/connect/config") { req ->
            if (req.param("protocols") != "rtp") throw ApiError(400, "only rtp is served")
            val host = server.inetAddress.hostAddress
            JsonObject().apply {
                addProperty("ttl", 300)
                add("config_list", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("protocol", "rtp")
                        addProperty("group", "default")
                        addProperty("port", server.localPort)
                        addProperty("reconnect_mode", 0)
                        addProperty("channel", "default")
                        add("dns", JsonObject().apply {
                            addProperty("chost", host)
                            add("china", JsonArray().apply { add(host) })
                            addProperty("ohost", host)
                            add("out", JsonArray().apply { add(host) })
                        })
                    })
                })
            }
        }
        Backend.route("POST", "/api/longlink/task") { req ->
            val json = req.json()
            val client = json.get("client")?.asString.orEmpty()
            if (client.isEmpty()) throw ApiError(400, "client missing")
            val cmd = json.get("cmd")?.asInt ?: throw ApiError(400, "cmd missing")
            val body = json.get("body")?.asString ?: throw ApiError(400, "body missing")
            val messages = Backend.table("longlink_messages")
            val seq = synchronized(messages) {
                messages.add(JsonObject().apply {
                    addProperty("seq", messages.size + 1)
                    addProperty("from", client)
                    addProperty("cmd", cmd)
                    addProperty("body", body)
                })
                messages.size
            }
            JsonObject().apply {
                addProperty("seq", seq)
                addProperty("body", "")
            }
        }
        Backend.route("GET", "/api/longlink/push") { req ->
            val client = req.param("client").orEmpty()
            if (client.isEmpty()) throw ApiError(400, "client missing")
            val messages = Backend.table("longlink_messages")
            val seen = Backend.table("longlink_clients")
            val out = JsonArray()
            synchronized(messages) {
                val row = seen.firstOrNull { it.get("client").asString == client }
                    ?: JsonObject().apply { addProperty("client", client); addProperty("seen", 0) }.also { seen.add(it) }
                val from = row.get("seen").asInt
                messages.drop(from).filter { it.get("from").asString != client }.forEach { out.add(it) }
                row.addProperty("seen", messages.size)
            }
            JsonObject().apply { add("messages", out) }
        }
    }

    private fun serveLink(socket: Socket) {
        Thread({
            var userId: String? = null
            val output = DataOutputStream(socket.getOutputStream())
            try {
                val input = DataInputStream(socket.getInputStream())
                while (true) {
                    val kind = input.readInt()
                    val id = input.readUTF()
                    val name = input.readUTF()
                    val body = ByteArray(input.readInt()).also { input.readFully(it) }
                    when (kind) {
                        LOGIN -> {
                            userId?.let { links[it]?.remove(output) }
                            userId = Backend.table("sessions").firstOrNull {
                                it.get("sid")?.asString == name && it.get("user_id")?.asString == id
                            }?.let { id }
                            val error = if (userId == null) "login info error" else ""
                            userId?.let { links.getOrPut(it) { CopyOnWriteArrayList() }.add(output) }
                            output.frame(LOGIN_RESP, "", error, System.currentTimeMillis().toString().toByteArray())
                        }
                        UP -> {
                            val user = userId
                            if (user == null) output.frame(ACK, id, "not signed in", ByteArray(0))
                            else output.frame(ACK, id, "", answer(user, body))
                        }
                        PING -> output.frame(PONG, id, "", ByteArray(0))
                    }
                }
            } catch (e: IOException) {
                userId?.let { links[it]?.remove(output) }
                socket.close()
            }
        }, "longlink-gateway-client").apply { isDaemon = true }.start()
    }

    /** The answer to a message's bytes: a chat message is kept and acked, anything else gets an empty answer. */
    private fun answer(userId: String, body: ByteArray): ByteArray {
        if (body.isEmpty()) return body
        val envelope = ChatEnvelope.DEFAULT_INSTANCE.parserForType.parseFrom(body)
        if (envelope.payloadCase_ != ChatEnvelope.PayloadCase.CHATSENDMESSAGE.number) return ByteArray(0)
        val chat = envelope.payload_ as ChatMessageProto
        val messages = Backend.table("message")
        val now = System.currentTimeMillis()
        val row = JsonObject()
        val seq = synchronized(messages) {
            messages.add(row.apply {
                addProperty("id", "m${messages.size + 1}")
                addProperty("uuid", chat.uuid)
                addProperty("sender_id", userId)
                addProperty("receiver_id", chat.receiverId)
                addProperty("group_chat", chat.groupChat)
                addProperty("created_at", now)
                addProperty("store_id", messages.size + 1)
                addProperty("content", JsonObject().apply {
                    addProperty("content", chat.content)
                    addProperty("content_type", chat.contentType)
                }.toString())
            })
            messages.size
        }
        push(row)
        val ack = ChatAck.newBuilder().setMessageId("m$seq").setStoreId(seq.toLong()).setTimestamp(now).build()
        val bytes = ByteArrayOutputStream()
        CodedOutputStream.newInstance(bytes).apply { writeMessage(ChatEnvelope.PayloadCase.CHATACK.number, ack); flush() }
        return bytes.toByteArray()
    }

    /** Pushes a kept message to its receiver's connections (a group's: its members' but the sender's). */
    private fun push(row: JsonObject) {
        val receiver = row.get("receiver_id").asString
        val id = row.get("id").asString
        val chat = ChatMessage.DEFAULT_INSTANCE.toBuilder().setMessageId(id).setPayload(row.toString()).build()
        val bytes = ByteArrayOutputStream()
        CodedOutputStream.newInstance(bytes).apply { writeMessage(ChatEnvelope.PayloadCase.CHATMESSAGE.number, chat); flush() }
        // A one-to-one message its receiver gets over the link is not served again by the offline sync.
        if (!row.get("group_chat").asBoolean && !links[receiver].isNullOrEmpty()) Backend.table("message_ack").add(JsonObject().apply {
            addProperty("user_id", receiver)
            addProperty("message_id", id)
        })
        pushTo(receivers(row), id, bytes.toByteArray())
    }

    companion object {
        /**
         * Takes back message [messageId] that [userId] sent over the long link: marks it revoked
         * and sends its receivers a revoke request; false when [userId] sent no such message.
         */
        @JvmStatic
        fun revoke(messageId: String, userId: String): Boolean {
            val row = Backend.table("message").firstOrNull {
                it.get("id")?.asString == messageId && it.get("sender_id")?.asString == userId
            } ?: return false
            row.addProperty("revoked", true)
            val group = row.get("group_chat").asBoolean
            receivers(row).forEach { user ->
                val request = JsonObject().apply {
                    addProperty("user_id", user)
                    add("revoke", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("is_group", group)
                            addProperty("chat_user_id", if (group) row.get("receiver_id").asString else userId)
                            addProperty("type", Backend.gson.fromJson(row.get("content").asString, JsonObject::class.java).get("content_type").asInt)
                            addProperty("message_id", messageId)
                        })
                    })
                }
                val signal = ChatSignal.DEFAULT_INSTANCE.toBuilder().setType(ChatSignalType.MESSAGE_REVOKE_REQ)
                    .setPayload(request.toString()).setServerSeq(row.get("store_id").asLong).build()
                val bytes = ByteArrayOutputStream()
                CodedOutputStream.newInstance(bytes).apply { writeMessage(ChatEnvelope.PayloadCase.CHATSIGNAL.number, signal); flush() }
                pushTo(listOf(user), messageId, bytes.toByteArray())
            }
            return true
        }

        /**
         * Sends [userId]'s connections a notice on the notice tunnel: {"cmd": [cmd]}, one of the
         * app's refresh commands (unread notices or announcements, a verification change); false
         * when the user has no connection signed in.
         */
        @JvmStatic
        fun notice(userId: String, cmd: String): Boolean {
            if (links[userId].isNullOrEmpty()) return false
            pushTo(listOf(userId), "notice", JsonObject().apply { addProperty("cmd", cmd) }.toString().toByteArray(), NOTICE_BIZ)
            return true
        }

        /** Sends a PUSH frame of [body] for the client of [biz] to each connection of [users]. */
        private fun pushTo(users: List<String>, id: String, body: ByteArray, biz: String = IM_BIZ) {
            users.forEach { user ->
                links[user]?.forEach { out ->
                    try {
                        out.frame(PUSH, id, biz, body)
                    } catch (e: IOException) {
                        links[user]?.remove(out)
                    }
                }
            }
        }

        /** Who a kept message goes to: its receiver, or the members of its group but the sender. */
        private fun receivers(row: JsonObject): List<String> {
            val sender = row.get("sender_id").asString
            val receiver = row.get("receiver_id").asString
            return if (row.get("group_chat").asBoolean) Backend.table("group_member").filter { it.get("group_id")?.asString == receiver }
                .mapNotNull { it.get("user_id")?.asString }.filter { it != sender }
            else listOf(receiver)
        }

        private fun DataOutputStream.frame(kind: Int, id: String, name: String, body: ByteArray) = synchronized(this) {
            writeInt(kind)
            writeUTF(id)
            writeUTF(name)
            writeInt(body.size)
            write(body)
            flush()
        }

        /** The gateway's socket, once opened. */
        private var gateway: ServerSocket? = null

        /** The open connections signed in as each user. */
        private val links = ConcurrentHashMap<String, MutableList<DataOutputStream>>()

        private const val LOGIN = 1
        private const val LOGIN_RESP = 2
        private const val UP = 3
        private const val ACK = 4
        private const val PING = 5
        private const val PONG = 6
        private const val PUSH = 7
        /** The biz id of the app's IM long-link client, whose receiver a chat push is for. */
        private const val IM_BIZ = "campus_im"
        /** The biz id of the app's notice client, whose receiver is SdkHelper.onMessage. */
        private const val NOTICE_BIZ = "campus_notice"
    }
}
