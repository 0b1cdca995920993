/*
 * Keeps per-channel long-link server settings and host-to-IP lists, filled from a JSON config
 * fetched over HTTP. A one-shot DnsRefreshTask requests the config, and its success consumer
 * passes the body to handleDnsResponse, then schedules the next run after the TTL; the error
 * consumer also reschedules. handleDnsResponse rebuilds ipConfigs and hostIps for each "rtp"
 * entry. For live responses, and only when the user's geographic code matches the config's, it
 * also pushes the new address to the long link, either through the sub-process proxy or directly,
 * and stores the raw JSON in KvStore. The appInBackground and dnsStopped flags decide whether a
 * run requests anything and whether results are used.
 */
package com.lorvodex.longlink.utils

import app.longlink.adapter.LongLinkProxy
import app.annotations2.ModeMarker
import com.lorvodex.longlink.GlobalConfig
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkGlobal
import app.longlink2.TaskScheduler
import retrofit2.RetrofitHolder
import app.log.AppLogger
import app.log.BusinessType
import app.log.LogLevel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.Query
import storage.KvStore
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object LongLinkDNS {

    private const val TAG = "LongLink/LongLinkDNS"

    /**
     * value is passed as the mode argument to updateSession and changeServerAddress.
     */
    enum class ReconnectMode(val value: Int) {
        DEBUG(-1),
        NEXT(0),
        IMMEDIATELY(1);

        companion object
    }

    /**
     * Port plus domestic and overseas host names for one channel; the no-arg defaults match the
     * fallbacks used in applyServerAddress.
     */
    class IpConfig(val port: Short, val domesticHost: String, val overseasHost: String) {
        constructor() : this(443.toShort(), "longlink-domestic.example", "longlink-overseas.example")

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is IpConfig && this.port == other.port && this.domesticHost == other.domesticHost && this.overseasHost == other.overseasHost
        }

        override fun hashCode(): Int {
            // Combines port and both hosts with multiplier 31; since the hosts are non-null
            // String, the ?: 0 branch is never taken.
            return (this.port.toInt() * 31 + (this.domesticHost?.hashCode() ?: 0)) * 31 + (this.overseasHost?.hashCode()
                ?: 0)
        }

        override fun toString(): String {
            return "IPConfig(port=" + this.port.toInt() + ", chost=" + this.domesticHost + ", ohost=" + this.overseasHost + ")"
        }
    }

    /**
     * Keyed by channel; entries are overwritten by each parsed response and are never removed
     * here.
     */
    val ipConfigs = ConcurrentHashMap<String, IpConfig>()

    /**
     * Host name to its IP list; each response replaces the whole list for that host.
     */
    val hostIps = ConcurrentHashMap<String, ArrayList<String>>()

    @JvmStatic fun resolveHost(host: String): ArrayList<String> {
        // Outside the long-link process with dnsSwitch on, an unknown host yields a new empty
        // list; otherwise the lookup goes to initInfo's domain list.
        return if (!GlobalConfig.isLongLinkProcess && GlobalConfig.dnsSwitch)
             hostIps[host] ?: arrayListOf()
        else GlobalConfig.initInfo.getDomainList(host)
    }

    /**
     * Seconds; scheduling multiplies it by 1000.
     */
    var dnsTtl: Long = 300
    /**
     * Starts true, so each run exits without a request until this is set false.
     */
    @JvmField var appInBackground: Boolean = true
    @Volatile
    var dnsStopped: Boolean = false
    @JvmField var refreshFuture: ScheduledFuture<*>? = null
    @JvmField val refreshTask = DnsRefreshTask.instance
    var geographicCode: String = "CN"


    /**
     * 未跳过时间检查时，延迟不少于 DnsRefreshTTL
     */
    fun scheduleRefresh(delayMs: Long, immediate: Boolean) {
        // Example: with dnsRefreshTTL 300, a non-immediate delay of 60000 ms becomes 300000 ms,
        // while immediate keeps 60000 ms.
        val realDelayMs = if (immediate) delayMs else {
           if (delayMs < GlobalConfig.dnsRefreshTTL * 1000) {
               GlobalConfig.dnsRefreshTTL * 1000
           } else delayMs
        }

        AppLogger.info(TAG, "skip time check: $immediate, delay: $delayMs, start dns after: $realDelayMs")
        // Schedules a one-shot run and overwrites refreshFuture without cancelling any earlier
        // future.
        refreshFuture = TaskScheduler.scheduler.schedule(refreshTask, realDelayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * 检查地理区域是否相同
     */
    fun isGeographicMatch(): Boolean {
        val userGeographicCode = GlobalConfig.initInfo.getLoginInfo().geographicCode
        AppLogger.info(TAG, "user geo is $userGeographicCode, config geo is $geographicCode")
        // Case-insensitive; geographicCode stays "CN" until a response sets it.
        return userGeographicCode.equals(geographicCode, true)
    }

    fun handleDnsResponse(result: String, cache: Boolean) {
        try {
            val jsonObject = JSONObject(result)
            val success = jsonObject.optBoolean("success", false)
            val code = jsonObject.optInt("code", -1)
            val msg = jsonObject.optString("msg", "")
            // Only success true with code 0 is parsed; anything else is only logged, and nothing
            // is stored.
            if (success && code == 0) {
                val data = jsonObject.getJSONObject("data")
                // TTL
                dnsTtl = data.optLong("ttl", GlobalConfig.dnsRefreshTTL)
                val configList = data.getJSONArray("config_list")
                geographicCode = data.optString("geographic_code", "CN")

                for (i in 0 until configList.length()) {
                    val config = configList.getJSONObject(i)
                    val protocol = config.getString("protocol")
                    // A non-rtp entry is skipped; later entries are still read and the response
                    // is persisted below.
                    if (protocol != "rtp") continue // 目前只支持rtp
                    val group = config.getString("group")
                    // 端口号
                    val port = config.getInt("port")
                    // reconnect_mode 1 maps to IMMEDIATELY, -1 maps to DEBUG, and any other number
                    // maps to NEXT.
                    val mode = when (config.getInt("reconnect_mode")) {
                        1 -> ReconnectMode.IMMEDIATELY
                        -1 -> ReconnectMode.DEBUG
                        else -> ReconnectMode.NEXT
                    }
                    val channel = config.optString("channel", "default")
                    val dns = config.getJSONObject("dns")

                    // 国内ip
                    val cHost = dns.getString("chost")
                    val chinaArray = dns.getJSONArray("china")
                    val chinaList = ArrayList<String>()
                    for (j in 0 until chinaArray.length()) {
                        chinaArray.getString(j).let { chinaList.add(it) }
                    }
                    hostIps[cHost] = chinaList

                    // 海外ip
                    val oHost = dns.getString("ohost")
                    val outArray = dns.getJSONArray("out")
                    val out = ArrayList<String>()
                    for (j in 0 until outArray.length()) {
                        outArray.getString(j).let { out.add(it) }
                    }
                    hostIps[oHost] = out

                    // init
                    ipConfigs[channel] = IpConfig(port.toShort(), cHost, oHost)

                    // With cache true, only the maps are filled; the connection and storage are
                    // left alone.
                    if (!cache) {
                        // isForeign selects both the overseas host and the "out" list, keeping
                        // host and IPs paired.
                        val host = if (GlobalConfig.isForeign) oHost else cHost
                        val ips = if (GlobalConfig.isForeign) out else chinaList

                        // 更新长链接
                        if (isGeographicMatch()) {
                            // The proxy call gets port as Int and is skipped when longLinkService
                            // is null; the in-process call gets a Short.
                            if (LongLinkGlobal.useSubProcess.get()) {
                                LongLinkProxy.longLinkService?.updateSession(
                                    mode.value,
                                    channel,
                                    host,
                                    port,
                                    ips,
                                    GlobalConfig.globalServiceTag
                                )
                            } else {
                                LongLink.changeServerAddress(
                                    mode.value,
                                    channel,
                                    host,
                                    port.toShort(),
                                    ips,
                                    GlobalConfig.globalServiceTag
                                )
                            }
                        } else {
                            AppLogger.info(TAG, "geo diff, no change required")
                        }
                    }

                    // log
                    AppLogger.info(TAG,"response => cache: $cache, port: $port, protocol: $protocol, group: $group, channel: $channel, mode: $mode, ttl: $dnsTtl, geographicCode: $geographicCode")
                    AppLogger.info(TAG,"chost $cHost $chinaList, ohost $oHost $out")
                }
                // Reached only if every entry parsed. A JSON exception partway leaves the maps
                // partly updated and stores nothing.
                if (!cache) {
                    // 持久化
                    KvStore.getDefault().putString2("longlink_ip_config", result)
                }
            } else {
                AppLogger.info(TAG,"dns error, code: $code msg: $msg")
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, so the success consumer still schedules the
            // next refresh.
            AppLogger.log(BusinessType.APP_LOG, TAG, "json handle failed", e, LogLevel.INFO)
        }
    }

    /**
     * Without a "default" channel entry, the fixed default hosts and port 443 are used.
     */
    fun applyServerAddress() {
        if (isGeographicMatch()) {
            // 默认apply
            val host = if (GlobalConfig.isForeign) {
                ipConfigs["default"]?.overseasHost ?: "longlink-overseas.example"

            } else {
                ipConfigs["default"]?.domesticHost ?: "longlink-domestic.example"
            }
            GlobalConfig.updateHostAndPort(host, ipConfigs["default"]?.port ?: 443)
        } else {
            AppLogger.info(TAG, "geo diff, no update required")
        }
    }

    interface LongLinkHostConfig {
        /**
         * Query parameters map to getConfig's arguments; the run requests protocols "rtp" only.
         */
        @ModeMarker(mode = 1)
        @GET("/api/sns/celestial/connect/config")
        fun getConfig(
            @Query("domain") domain: String,
            @Query("protocols") protocol: String,
            @Query("user_id") userId: String,
            @Query("device_id") deviceId: String
        ): Observable<ResponseBody>
    }

    class DnsRefreshTask : Runnable {
        companion object {
            @JvmField
            val instance = DnsRefreshTask()
        }

        override fun run() {
            try {
                // Clearing refreshFuture here means no refresh is pending until scheduleRefresh is
                // called again.
                if (appInBackground) {
                    AppLogger.info(TAG,"app in background, cancel dns task")
                    refreshFuture = null
                    return
                }

                dnsStopped = false
                // If creating the client or the request throws, it is only logged below, and this
                // run schedules no next refresh.
                val serviceByName = RetrofitHolder.RetrofitClients.getClientOrThrow("edith").create(LongLinkHostConfig::class.java)
                serviceByName.getConfig(
                    GlobalConfig.globalDomain,
                    "rtp",
                    GlobalConfig.initInfo.getLoginInfo().uid,
                    GlobalConfig.deviceId
                ).subscribe(DnsSuccessConsumer.instance, DnsErrorConsumer.instance)
            } catch (th: Throwable) {
                AppLogger.log(BusinessType.APP_LOG, TAG, "dns error", th, LogLevel.INFO)
            }
        }

        class DnsErrorConsumer : Consumer<Throwable> {
            companion object {
                @JvmField
                val instance = DnsErrorConsumer()
            }

            /**
             * Unless stopped, the error is logged and a retry is scheduled on TaskScheduler after
             * dnsTtl seconds, with the TTL floor applied.
             */
            override fun accept(o: Throwable) {
                val th = o
                if (!dnsStopped) {
                    TaskScheduler.post {
                        AppLogger.log(BusinessType.APP_LOG, TAG, "dns error", th, LogLevel.INFO)
                        scheduleRefresh(dnsTtl * 1000, false)
                    }
                }
            }
        }

        class DnsSuccessConsumer : Consumer<ResponseBody> {
            companion object {
                @JvmField
                val instance = DnsSuccessConsumer()
            }

            override fun accept(o: ResponseBody) {
                val body = o
                if (!dnsStopped) {
                    TaskScheduler.post {
                        // handleDnsResponse runs first so that a new ttl applies to the next
                        // delay. Example: ttl 600 gives 600000 ms, which is above a 300 s floor.
                        handleDnsResponse(body.string(), false)
                        scheduleRefresh(dnsTtl * 1000, false)
                    }
                }
            }
        }

    }
}
