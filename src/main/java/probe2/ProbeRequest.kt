package probe2

import com.google.gson.JsonObject

/**
 * One probe of a batch: the tool (a ProbeType's name: ping, dns, http, tcp, traceroute), its tag,
 * the address probed, the timeout in seconds, the task type and the tool's parameters as JSON.
 */
data class ProbeItem(
    val tool: String = "",
    val tag: String = "",
    val ip: String = "",
    val timeout: Int = 3,
    val type: Int = 0,
    val extData: JsonObject? = null,
)

/** The probes that one request runs together. */
data class ProbeBatch(val items: List<ProbeItem> = emptyList())

/** A probe request: the batch and the method it was asked for (doPing, doDNSQuery, ...). */
data class ProbeRequest(val batch: ProbeBatch, val method: String = "")

/** The JSON entries of a batch's finished probes, appended by each probe as it ends. */
class ProbeReport {
    val reports = ArrayList<JsonObject>()
}
