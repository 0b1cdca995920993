package model

import com.google.gson.annotations.SerializedName
import net.galtator.BaseResult

/**
 * A traceroute probe's result: how the target was resolved, the addresses traced (joined with
 * ';'), each address's hops as text, and the error when there was nothing to trace.
 */
data class TraceRouteResult(
    var resolve_type: String = "",
    var ip_list: String = "",
    var detail: MutableMap<String, String> = mutableMapOf(),
    @SerializedName("error_msg") var errorMsg: String = "",
) : BaseResult() {

    override fun getError_msg(): String = errorMsg

    override fun setError_msg(error_msg: String) {
        errorMsg = error_msg
    }

    /** A trace counts when there was no error and at least one address was traced. */
    override fun isOk(): Boolean = errorMsg.isEmpty() && detail.isNotEmpty()
}
