package talravan

/**
 * The kinds of network probe a probe task runs, each under the name that probe requests and
 * reports carry. UNKNOWN stands for a tool that is none of these; the task keeps that tool's own
 * name (probe2.ProbeTask.probeName).
 */
enum class ProbeType(var type: String) {
    HTTP_PROBE("http"),
    DNS_PROBE("dns"),
    TCP_PROBE("tcp"),
    PING_PROBE("ping"),
    TRACEROUTE_PROBE("traceroute"),
    UNKNOWN("unknown")
}
