/*
 * Pings each host in pingHosts through one batched ProbeClient request. It sums the results of the
 * successful replies into a PingInfo of success ratio, mean packet loss and mean TTL. runProbe
 * takes its packet count, packet size, interval and timeout from its config argument. Hosts must
 * be added to pingHosts before the call, and an empty list yields null.
 */
package probe

import com.google.gson.JsonParser
import config2.AppConstants
import net.galtator.PingParam
import net.galtator.PingResult
import java.math.BigDecimal
import app.monitor.MiscUtils
import talravan.ProbeType
import app.solmevan.PingConfig
import app.solmevan.PingInfo
import probe2.ProbeBatch
import probe2.ProbeClient
import probe2.ProbeItem
import probe2.ProbeRequest

class PingRunner {

    val pingHosts = ArrayList<String>()
    val config = PingConfig()

    fun runProbe(config: PingConfig): PingInfo? {
        if (pingHosts.isEmpty()) {
            return null
        }
        val list = ArrayList<ProbeItem>()
        // There is one probe item per host, and each gets the same timeout and ping parameters
        // built from config.
        for (host in pingHosts) {
            list.add(
                ProbeItem(
                    tool = ProbeType.PING_PROBE.type,
                    ip = host,
                    timeout = config.pingTimeOut,
                    extData = MiscUtils.parseJsonObject(
                        JsonParser(), AppConstants.gson.toJson(
                            PingParam(
                                packet_count = config.packetCount,
                                packet_size = config.packetSize,
                                round_interval = config.pingInterval,
                                nativePing = true
                            )
                        )
                    )
                )
            )
        }

        val req = ProbeRequest(method = "doPing", batch = ProbeBatch(list))
        val waitResponses = ProbeClient.waitResponses(req)

        var avgPacketLoss = 0
        var avgTTL = 0.0

        var successResponses = 0

        waitResponses.subResponseMap().forEach { entry ->
            val pingResult = entry.value.result
            // Failed replies and non-PingResult replies add nothing to the sums, but they still
            // count in the host total below.
            if (pingResult is PingResult && pingResult.isOk()) {
                successResponses++
                avgPacketLoss += pingResult.packetLoss()
                avgTTL += pingResult.avgTTL()
            }
        }

        // The ratio is not rounded; for example, 2 successes out of 3 hosts give 0.666….
        val probeSucRatio = (successResponses.toDouble()) / pingHosts.size

        // With no successful reply, the fixed values 100.0 and 10000.0 are returned instead of
        // averages.
        val packetLoss = if (successResponses == 0) {
            100.0
        } else {
            try {
                // The value is rounded half-up to one decimal: losses of 1, 2 and 2 give 5/3 =
                // 1.666…, which becomes 1.7.
                BigDecimal(avgPacketLoss / successResponses.toDouble())
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toDouble()
            } catch (e: Exception) {
                // BigDecimal rejects NaN and infinite doubles, and 0.0 is used in that case.
                e.toString()
                0.0
            }
        }

        val avgTTLValue = if (successResponses == 0) {
            10000.0
        } else {
            try {
                BigDecimal(avgTTL / successResponses.toDouble())
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toDouble()
            } catch (e: Exception) {
                e.toString()
                0.0
            }
        }

        return PingInfo(probeSucRatio, packetLoss, avgTTLValue)
    }
}
