/*
 * Gson-mapped list of rule entries, each carrying a time window, size, local weight, interval and
 * decay settings.
 */
package app.solmevan

import com.google.gson.annotations.SerializedName

class RuleConfig {
    @SerializedName("data")
    var data: ArrayList<Item> = arrayListOf()

    /**
     * Defaults apply when built in code: size just under Int.MAX_VALUE, interval and decayTime of
     * 5, decay on.
     */
    data class Item(
        @SerializedName("ruleID")
        var ruleID: String = "",
        @SerializedName("timeSeconds")
        var timeSeconds: Int = 0,
        @SerializedName("size")
        var size: Int = Int.MAX_VALUE - 1,
        @SerializedName("localWeight")
        var localWeight: Double = 0.0,
        @SerializedName("interval")
        var interval: Long = 5L,
        @SerializedName("decayTime")
        var decayTime: Long = 5L,
        @SerializedName("decay")
        var decay: Boolean = true
    )
}
