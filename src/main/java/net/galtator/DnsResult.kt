package net.galtator

data class DnsResult(
    val resolve_type: String? = "",
    val ip_list: List<String>? = null,
    override var error_msg: String = "",
) : BaseResult() {

    /**
     * Success rests only on a non-empty ip_list; error_msg is never consulted.
     */
    override fun isOk(): Boolean {
        return !ip_list.isNullOrEmpty()
    }
}
