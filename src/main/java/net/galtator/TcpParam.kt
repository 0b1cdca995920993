/*
 * Holds settings for a TCP check; revise() resets the port when it is not supported.
 */
package net.galtator

data class TcpParam(
    var port : Int = 443,
    val resolve_type: Int = 0,
    var dns_timeout : Long = -1L,
) : Revisable {
    override fun revise() {
        // Any port other than 80 or 443, such as 8443, becomes 80, not the default 443.
        if (port != 80 && port != 443) {
            port = 80
        }
    }
}
