/*
 * Groups one ping's success rate, packet loss and average TTL figures.
 */
package app.solmevan

data class PingInfo(
    var pingSuccessRate: Double,
    val packetLoss: Double,
    val avgTTL: Double
)
