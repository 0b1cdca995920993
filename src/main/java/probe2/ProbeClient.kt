/*
 * Runs all of a request's probes together and collects their results. waitResponses builds one
 * ProbeTask per batch item, wraps each in a talravan.ProbeTask that shares one report and a latch
 * sized to the item count, and hands them to ThreadPools.executeAndWait. Afterwards toResult
 * parses each task's jsonResult into a typed result, and the answers are kept in batch order.
 */
package probe2

import app.network5.ThreadPools
import com.google.gson.Gson
import net.galtator.BaseResult
import net.galtator.DnsResult
import net.galtator.HttpResult
import net.galtator.PingResult
import net.galtator.SimpleResult
import net.galtator.TcpResult
import talravan.ProbeType
import java.util.concurrent.CountDownLatch
import model.TraceRouteResult

/** The answers of one request's probes, one SubResponse a probe, in the batch's order. */
class ProbeResponse(private val responses: LinkedHashMap<String, SubResponse>) {
    fun subResponseMap(): Map<String, SubResponse> = responses
}

/**
 * Runs a request's probes (each through talravan.ProbeTask, which picks the probe by tool) at the
 * same time, waits for all of them and answers each one's result.
 */
object ProbeClient {

    @JvmStatic
    fun waitResponses(request: ProbeRequest): ProbeResponse {
        val items = request.batch.items
        val report = ProbeReport()
        val latch = CountDownLatch(items.size)
        val tasks = items.map { item ->
            ProbeTask.Builder()
                .name(item.tool)
                .tag(item.tag)
                .source(request.method)
                .target(item.ip)
                .timeOut(item.timeout)
                .type(item.type)
                .param(item.extData ?: com.google.gson.JsonObject())
                .build()
        }
        ThreadPools.executeAndWait(*tasks.map { talravan.ProbeTask(it, report, latch, "probe_${it.probeName}") }.toTypedArray<Runnable>())
        val responses = LinkedHashMap<String, SubResponse>()
        tasks.forEachIndexed { index, task ->
            responses["$index:${task.target}"] = SubResponse(task.probeName, task.tag, task.target, toResult(task))
        }
        return ProbeResponse(responses)
    }

    private fun toResult(task: ProbeTask): BaseResult? {
        // The result class follows the task's probeType, and any other type is parsed as
        // SimpleResult.
        val type = when (task.probeType) {
            ProbeType.PING_PROBE -> PingResult::class.java
            ProbeType.DNS_PROBE -> DnsResult::class.java
            ProbeType.HTTP_PROBE -> HttpResult::class.java
            ProbeType.TCP_PROBE -> TcpResult::class.java
            ProbeType.TRACEROUTE_PROBE -> TraceRouteResult::class.java
            else -> SimpleResult::class.java
        }
        // A task whose jsonResult has no members answers null instead of an empty result object.
        if (task.jsonResult.size() == 0) return null
        return Gson().fromJson(task.jsonResult, type)
    }
}
