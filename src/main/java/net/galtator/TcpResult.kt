package net.galtator

import com.google.gson.annotations.SerializedName

import android.text.TextUtils

data class TcpResult (
    var ip_list : String = "",
    var resolve_type: String = "",
    var detail : MutableMap<String, String> = mutableMapOf<String, String>(), //raw data from 'stdout'
    @SerializedName("error_msg") var errorMsg: String = "",
) : BaseResult() {

    // BaseResult (Java) holds the message behind getError_msg/setError_msg; this result keeps its own,
    // written to JSON as error_msg.
    override fun getError_msg(): String = errorMsg

    override fun setError_msg(error_msg: String) {
        errorMsg = error_msg
    }

    //!!!Important: result pattern:
    //Connection to baidu.com 443 port [tcp/https] succeeded!34 ms
    //curl: (22) The requested URL returned error: 404
    //Connection to baidu.com port 8443 [tcp/*] succeeded!
    override fun isOk(): Boolean {
        detail.entries.forEach { e ->
            val value = e.value
            // Only text between the last "!" and the first "ms" that is digits alone and above
            // zero counts, as in "34 ms" or "succeeded!34 ms"; other text there, "-1" included, fails.
            val idx = value.indexOf("ms")
            if (idx > 0) {
                val ms = value.substring(0, idx).substringAfterLast('!').trim()
                if (ms.isNotEmpty() && TextUtils.isDigitsOnly(ms) && ms.toInt() > 0) {
                    return true
                }
            }
        }
        return false
    }
}
