/*
 * Tops up streaming-HTTP quality samples by sending GET probes to config.probeUrl. The init block
 * schedules a task built from this instance on a fixed-delay executor when probing is enabled.
 * shouldDetect allows a run only while streams are counted and no batch is in flight. detect
 * either runs enough ProbeTasks to reach minScoreCount or, once the count is met, a single probe
 * when the detector has been idle longer than the interval. The probing flag is shared between
 * these two methods.
 */
package app.net.speedtest

import android.os.SystemClock
import androidx.activity.f
import config2.AppConstants
import app.detection.Detector
import app.netdetect.DetectorType
import app.network6.NetworkQualityDetector
import app.solmevan.ProbeConfig
import app.network5.ThreadPools
import net.lorrivex.NetTraceReport
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ProbeScheduler(val config: ProbeConfig) : Detector() {

    var probing = false

    class RequestTagKey {}

    init {
        // Scheduling needs a positive interval and a non-negative delay, both in seconds;
        // otherwise nothing is scheduled here.
        if (config.enable && config.interval > 0 && config.delay >= 0) {
            ThreadPools.scheduledExecutor.scheduleWithFixedDelay(
                f(this, 24),
                config.delay,
                config.interval,
                TimeUnit.SECONDS
            )
        }
    }

    override fun shouldDetect(): Boolean {
        if (!config.enable) return false
        if (NetworkQualityDetector.streamingCount.get() <= 0) return false
        return !probing
    }

    override fun detect() {
        val detector = NetworkQualityDetector.registry[DetectorType.STREAMING_HTTP.key] ?: return
        val minCount = config.minScoreCount

        val curCount = detector.stats.let { synchronized(it) { it.count } }
        val diffCount = config.minScoreCount - detector.stats.let { synchronized(it) { it.count } }
        AppConstants.log { "StreamingHttpDetector minCount：${minCount} curCount:$curCount diffCount:${diffCount}" }

        // Probe until the minimum score count is reached, capped by the concurrency limit
        val count = min(diffCount.toLong(), config.maxConcurrentCount)
        if (count > 0) {
            // probing is set around the batch so that shouldDetect rejects overlapping runs.
            probing = true
            ThreadPools.executeAndWait(
                *Array(count.toInt()) {
                    ProbeTask(config.probeUrl)
                }
            )
            probing = false
        } else {
            // interval is in seconds and elapsedRealtime is in milliseconds, hence the factor of
            // 1000.
            if (SystemClock.elapsedRealtime() - detector.lastUpdate > config.interval * 1000) {
                ThreadPools.threadPool.execute(
                    ProbeTask(config.probeUrl)
                )
            }
        }
    }

    class ProbeTask(val probeUrl: String) : Runnable {
        override fun run() {
            try {
                val client = OkHttpClient()
                val response = client.newBuilder()
                    .build()
                    .newCall(
                        Request.Builder()
                            .url(probeUrl)
                            .header("User-Agent", "exampleapp/speedtest")
                            .tag(RequestTagKey::class.java, RequestTagKey())
                            .tag(NetTraceReport::class.java, NetTraceReport())
                            .build()
                    )
                    .execute()
                AppConstants.log { "StreamingHttpDetector SyncHttpProbeTask ${response.body?.string()}" }
            } catch (e: Exception) {
                AppConstants.log { "StreamingHttpDetector SyncHttpProbeTask $e" }
            }
        }
    }
}
