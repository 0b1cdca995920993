/*
 * Records the outcome of one HTTP request, including headers, status, metrics and error details,
 * and judges success from the status and the error text.
 */
package net.galtator

import com.google.gson.annotations.SerializedName

data class HttpResult(
    val netengin_used: String = "OKHTTP",
    val request_header: String? = null,
    val response_header: String? = null,
    val status_code: Int? = 0,
    @SerializedName("error_msg") var errorMsg: String = "",
    val metrics: String? = null,
    val error_type: Int? = null,
) : BaseResult() {

    // BaseResult (Java) holds the message behind getError_msg/setError_msg; this result keeps its own,
    // written to JSON as error_msg.
    override fun getError_msg(): String = errorMsg

    override fun setError_msg(error_msg: String) {
        errorMsg = error_msg
    }

    override fun isOk(): Boolean {
        // The status must be non-null and within 200..299, and the message empty; for example, a
        // 204 with error text fails.
        return status_code != null && status_code in 200..299 && error_msg.isEmpty()
    }

    override fun toString(): String {
        // error_msg here goes through the overridden getter, so it prints errorMsg.
        return "HttpResult(netengin_used='$netengin_used', request_header=$request_header, response_header=$response_header, status_code=$status_code, error_msg='$error_msg', metrics=$metrics, error_type=$error_type)"
    }
}
