/*
 * Carries the address type and DNS timeout, which defaults to -1.
 */
package net.galtator

data class DnsParam(
    val addr_type: Int = 0,
    var dns_timeout: Long = -1,
) : Revisable
