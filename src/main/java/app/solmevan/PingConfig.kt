/*
 * Ping settings mapped from JSON keys through Gson, plus a list of score and time bands.
 */
package app.solmevan

import com.google.gson.annotations.SerializedName

class PingConfig {
    /**
     * Declared nullable, unlike the other settings, so readers must null-check it.
     */
    @SerializedName("packetSize")
    var packetSize: Int? = 56

    @SerializedName("pingTimeOut")
    var pingTimeOut = 3
    @SerializedName("pingInterval")
    var pingInterval: Double = 1.0
    @SerializedName("packetCount")
    var packetCount = 5

    @SerializedName("data")
    var data: ArrayList<Item> = arrayListOf()

    /**
     * maxT has no default, so an Item built in code must be given it.
     */
    data class Item(
        @SerializedName("minScore")
        var minScore: Long = 0,
        @SerializedName("maxScore")
        var maxScore: Long = 0,

        @SerializedName("minT")
        var minT: Long = 0,
        @SerializedName("maxT")
        var maxT: Long
    )
}
