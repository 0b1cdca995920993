/*
 * Holds traceroute settings; revise() replaces any zero or negative per-hop count, packet timeout
 * or hop limit with its constructor default, leaving resolve_type and dns_timeout untouched.
 */
package net.galtator

data class TraceRouteParam(
    val resolve_type: Int = 0,
    var dns_timeout : Long = -1L,
    var num_packet_per_hop: Int = 3,
    var packet_timeout : Int = 1,
    var max_no_response_hops : Int = 3,
    var max_hops :Int = 30,
) : Revisable {
    override fun revise() {
        // For example, a value of 0 or -2 becomes 3.
        if (num_packet_per_hop <= 0) {
            num_packet_per_hop = 3
        }

        if (packet_timeout <= 0) {
            packet_timeout = 1
        }

        if (max_no_response_hops <= 0) {
            max_no_response_hops = 3
        }

        if (max_hops <= 0) {
            max_hops = 30
        }
    }
}
