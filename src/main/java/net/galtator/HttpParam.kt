/*
 * Bundles the settings for one HTTP request: DNS IP list, header strings, body and media type,
 * timeouts, engine and protocol switches, and probe-on-failure options.
 */
package net.galtator

/**
 * Only media_type, body and dns_timeout are var, so only they can change after construction.
 */
data class HttpParam(
    val dns_iplist: List<String> = listOf(),
    val header_list: List<String> = listOf(),
    val business_type: Int = 0,
    var media_type: String = "",
    var body: String = "",
    val resolve_type: Int = 0,
    var dns_timeout: Long = -1,
    val connect_timeout: Long = 0,
    val read_timeout: Long = 0,
    val write_timeout: Long = 0,
    val net_engine: Int = 0,
    val force_https: Boolean = false,
    val ignore_http_cache: Boolean = false,
    val bypass_http_proxy: Boolean = false,
    val disable_alt_svc: Boolean = false,
    val disable_http2: Boolean = false,
    val custom_connect_id: Int = 0,
    val custom_dns_query_type: Int = 0,
    val probe_when_fail: Boolean = false,
    val probe_when_err: List<String> = listOf(),
) : Revisable
