package net.galtator

import com.google.gson.annotations.SerializedName

import util.extractGroupOrDefault
import util.extractIntByPattern

data class PingResult (
    var resolve_type: String = "",
    var nativePing : Boolean = false, //if in native ping mode, then caller can use avgTTL() for ping statistics
    var ip_list : String = "", //ip list for the host resolved
    var detail : MutableMap<String, String> = mutableMapOf<String, String>(), //raw data from 'stdout'
    @SerializedName("error_msg") var errorMsg: String = "",
) : BaseResult() {

    // BaseResult (Java) holds the message behind getError_msg/setError_msg; this result keeps its own,
    // written to JSON as error_msg.
    override fun getError_msg(): String = errorMsg

    override fun setError_msg(error_msg: String) {
        errorMsg = error_msg
    }

    companion object {
        /**
         * Captures the text between " received, " and "% packet loss"; "5 received, 0% packet
         * loss" yields 0.
         */
        const val PATTERN_PING_PACKET_LOSS = "(?<= received, ).*(?=% packet loss)"

        const val PATTERN_PING_TTL_KEY = "(?<=rtt ).*(?= = )"
        /**
         * Keys and data are split on '/' and paired by index: "min/avg/max/mdev" with
         * "63.114/64.660/67.563/1.436" gives avg 64.660.
         */
        const val PATTERN_PING_TTL_DATA = "(?<= = ).*(?= ms)"
        /**
         * Returned whenever no average can be read, including outside native mode.
         */
        const val MAX_TTL = 10000.0
    }

    //if in native ping mode, a ping output looks like:
    //PING <ip> (<ip>) 56 data bytes
    //64 bytes from <ip>: icmp_seq=`1` ttl=60 time=63.7 ms
    //
    //--- <ip> ping statistics ---
    //5 packets transmitted, 5 received, 0% packet loss, time 4002ms
    //rtt min/avg/max/mdev = 63.114/64.660/67.563/1.436 ms
    //
    //avg_ttl should be 64.660
    fun avgTTL() : Double {
        if (!nativePing) {
            return MAX_TTL
        }

        // The first entry with an avg key returns; if that number fails to parse, MAX_TTL is
        // returned without checking later entries.
        detail.entries.forEach { e ->
            val key_values = e.value
            val key = extractGroupOrDefault(key_values, PATTERN_PING_TTL_KEY, "")
            val num_str = extractGroupOrDefault(key_values, PATTERN_PING_TTL_DATA, "")
            if (key.isNotEmpty() && num_str.isNotEmpty()) {
                val key_arr = key.split("/")
                val val_ar = num_str.split("/")
                if (key_arr.isNotEmpty() && key_arr.size == val_ar.size) {
                    key_arr.forEachIndexed { i, s ->
                        if (s.contains("avg", true)) {
                            try {
                                return val_ar[i].toDouble()
                            } catch (_ : Exception) {
                                return MAX_TTL
                            }
                        }
                    }
                }
            }
        }

        return MAX_TTL
    }

    override fun isOk(): Boolean {
        if (error_msg.isNotEmpty()) {
            return false
        }

        if (detail.isEmpty()) {
            return false
        }

        // Native output counts as ok once present; loss is not checked here.
        if (nativePing) {
            return true
        }

        // Any single entry reporting 0% loss is enough.
        detail.entries.forEach { e ->
            val value = e.value
            val packet_loss = extractIntByPattern(value, PATTERN_PING_PACKET_LOSS)
            if (packet_loss == 0) {
                return true
            }
        }

        return false
    }

    fun packetLoss() : Int {
        //-1 when not in native ping mode
        if (!nativePing) {
            return -1
        }

        var packet_loss = 100
        // Each entry overwrites the value, so the last entry decides; 100 remains only when detail
        // is empty.
        detail.entries.forEach { e ->
            val value = e.value
            packet_loss = extractIntByPattern(value, PATTERN_PING_PACKET_LOSS)
        }
        return packet_loss
    }
}
