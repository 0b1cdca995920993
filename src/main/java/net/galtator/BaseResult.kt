package net.galtator

import com.google.gson.annotations.SerializedName

open class BaseResult() {
    /**
     * Gson skips transient fields by default, so this is neither read from nor written to JSON.
     * The results (DnsResult, HttpResult, PingResult, TcpResult) override it with their own.
     */
    @SerializedName("error_msg_")
    @Transient
    open var error_msg: String = ""

    constructor(msg: String) : this() {
        error_msg = msg
    }

    open fun isOk(): Boolean {
        // Always true here. SimpleResult does not override it.
        return true
    }
}
