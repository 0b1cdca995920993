/*
 * Gson-mapped list of ranges, each pairing a score span with a time span.
 */
package app.solmevan

import com.google.gson.annotations.SerializedName

class ScoreRangeConfig {
    @SerializedName("data")
    var data: ArrayList<Item> = arrayListOf()

    /**
     * maxT lacks a default, so constructing an Item in code requires it.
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
