package net.galtator

data class PingParam(
    val resolve_type: Int = 0,
    var dns_timeout : Long = -1L,
    var packet_count: Int = 5,
    var packet_size: Int? = null,
    var round_interval: Double = 1.0,
    var nativePing : Boolean = false //use native ping implementation, this allows to get ttl statistics
) : Revisable {
    /**
     * Non-positive count or interval falls back to the defaults: 5 packets, 1.0 interval.
     */
    override fun revise() {
        if (packet_count <= 0) {
            packet_count = 5
        }
        if (round_interval <= 0) {
            round_interval = 1.0
        }
    }
}
