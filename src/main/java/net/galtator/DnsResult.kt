package net.galtator

import com.google.gson.annotations.SerializedName

data class DnsResult(
    val resolve_type: String? = "",
    val ip_list: List<String>? = null,
    @SerializedName("error_msg") var errorMsg: String = "",
) : BaseResult() {

    // BaseResult (Java) holds the message behind getError_msg/setError_msg; this result keeps its own,
    // written to JSON as error_msg.
    override fun getError_msg(): String = errorMsg

    override fun setError_msg(error_msg: String) {
        errorMsg = error_msg
    }

    /**
     * Success rests only on a non-empty ip_list; error_msg is never consulted.
     */
    override fun isOk(): Boolean {
        return !ip_list.isNullOrEmpty()
    }
}
