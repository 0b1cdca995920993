package reply

import util.extractGroupOrDefault

/** What one line of ping's output says: an echo reply, a hop whose time to live ran out, or other text. */
enum class ReplyType {
    ACCEPT,
    EXCEEDED,
    OTHER,
}

/**
 * One line of ping's output as the probes read it: its kind, the reply's size in bytes, the host
 * that answered, the sequence number, the time to live, the round trip in milliseconds and the
 * line itself.
 */
data class ProbeReply(
    val type: ReplyType,
    val bytes: Int = 0,
    val host: String? = null,
    val seq: Int = 0,
    val ttl: Int = 0,
    val time: Double = 0.0,
    val line: String,
) {
    companion object {
        /** The round trip of a reply line ("... time=63.7 ms"), or 0.0 when the line has none. */
        @JvmStatic
        fun parseTimeMs(line: String): Double =
            extractGroupOrDefault(line, "(?<=time=).*(?= ms)", "").trim().toDoubleOrNull() ?: 0.0
    }
}

/**
 * One hop of a traceroute: the host that answered (none when the hop stayed silent), its time to
 * live, whether it was the destination, and the round trips of the pings sent to it.
 */
data class ProbeResult(
    val host: String? = null,
    val ttl: Int,
    val end: Boolean = false,
    val times: List<Double>? = null,
)
