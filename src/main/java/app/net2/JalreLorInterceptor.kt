/*
 * When IP-direct mode is on, steers which addresses a request may use. If a connection is already
 * open and the URL has no cached handler, it stops new exchanges on a connection whose remote IP
 * is not among the host's favored IPs. With no connection attached, it adds headers carrying an
 * isolation tag and a list of candidate addresses. These come from addressCache for requests with
 * the network-handle header and from CompositeDns otherwise.
 */
package app.net2

import app.dns.CompositeDns
import app.dns.QueryParam
import app.log.AppLogger
import jalrelor.CacheKeys
import jalrelor.HostIpEntity
import net.jalvovia.NetworkInterceptor
import retrofit2.RetrofitHolder
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.connection.RealConnection

object JalreLorInterceptor: NetworkInterceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // With IP-direct off, no cache is read and no header is added.
        if (!RetrofitHolder.defaultConfig.jalreLorConfig.ipDirectEnable) {
            return chain.proceed(chain.request())
        }

        var lastRequest = chain.request()
        var requestUrl = lastRequest.url
        val jalreLorValue = JalreLorManager.pathCache
            .findBestHandler(CacheKeys.toKey(requestUrl))

        // Tag of the best cached handler for this URL, or 0 when none matches.
        var cronetIsolateTag =
            jalreLorValue?.cronetIsolateGroupTag ?: 0

        if (RetrofitHolder.defaultConfig.jalreLorConfig.enable) {
            val connection = chain.connection()
            // The connectEndTime check against UNSET_TIME gates the host-drop logic; the cast
            // assumes OkHttp's own connection class.
            if (connection != null && JalreLorManager.UNSET_TIME > (chain.connection() as RealConnection).connectEndTime) {
                if (JalreLorManager.pathCache
                        .findBestHandler(CacheKeys.toKey(requestUrl)) == null
                ) {
                    val hostEntity: HostIpEntity? =
                        JalreLorManager.pathCache.pendingHandlers.get(requestUrl.host)
                    // No favored IPs gives an empty list, which leaves the connection alone.
                    val hostIps = hostEntity?.favorIPs?.map {
                        it.hostAddress
                    } ?: emptyList()
                    val currentIp =
                        connection.socket().inetAddress.hostAddress
                    val hitTargetIp = hostIps.contains(currentIp)
                    // stop reusing a connection that is not bound to one of the host's favored IPs
                   if (hostIps.isNotEmpty() && !hitTargetIp) {
                       // noNewExchanges only stops the pool from reusing this connection; the
                       // current request still proceeds on it.
                       AppLogger.d(
                           "JalreLorManager",
                           "$cronetIsolateTag, OkHttp Host-Drop: $currentIp"
                       )
                       (connection as RealConnection).noNewExchanges()
                   }

                }
            }

        }


        // Both branches append the tag and address-list headers rather than replacing existing
        // values.
        if (chain.connection() == null) {
            if (lastRequest.header("X-XHS-Network-Handle") != null) {
                val handleHostName = requestUrl.host
                val handleHostAddresses =
                    JalreLorManager.addressCache.get(handleHostName) ?: ArrayList()
                var networkHandleAddressesResult = ""
                if (handleHostAddresses.isNotEmpty()) {
                    // Mapped addresses are joined with ';'; with none cached, the header is still
                    // sent with an empty value.
                    networkHandleAddressesResult =
                        handleHostAddresses.joinToString(";") { address ->
                            BackupHostAddressMapper.transform(address)
                        }
                }

                var backupToHandlerTag: String =
                    cronetIsolateTag.toString()

                val newReq =
                    lastRequest.newBuilder()
                        .addHeader(
                            "X-XHS-Ext-DNSIsolateTag",
                            backupToHandlerTag
                        )
                        .addHeader(
                            "X-XHS-Ext-CustomIPList", networkHandleAddressesResult
                        )
                        .build()
                lastRequest = newReq

            } else {
                val host = requestUrl.host
                val path = requestUrl.encodedPath

                val tokenHostAddresses = StringBuilder()

                val queryParam = QueryParam().apply {
                    this.host = host
                    this.path = path
                    this.ignoreBlockingDns = true
                }
                // Each address group becomes a ';'-joined string followed by '|', so groups [a, b]
                // and [c] give a;b|c| once each address is mapped.
                for (hostAddresses in CompositeDns.collectAddresses(queryParam)) {
                    val hostAddressesStr =
                        hostAddresses.joinToString(";") { address ->
                            HostAddressMapper.transform(address)
                        }
                    tokenHostAddresses.append(hostAddressesStr).append("|")
                }

                val newReq =
                    lastRequest.newBuilder()
                        .addHeader(
                            "X-XHS-Ext-DNSIsolateTag",
                            cronetIsolateTag.toString()
                        )
                        .addHeader(
                            "X-XHS-Ext-CustomIPList", tokenHostAddresses.toString()
                        )
                        .build()
                lastRequest = newReq
            }


        }

        return chain.proceed(lastRequest)
    }
}
