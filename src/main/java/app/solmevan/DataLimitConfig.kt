package app.solmevan

import com.google.gson.annotations.SerializedName

class DataLimitConfig {

    /**
     * An absent max or byteLimit stays at Long.MAX_VALUE, and an absent data stays an empty list.
     */
    @SerializedName("max")
    var max: Long=Long.MAX_VALUE

    @SerializedName("byteLimit")
    var byteLimit: Long=Long.MAX_VALUE

    @SerializedName("data")
    var data: ArrayList<Item> = ArrayList()

    // A score range together with its time bounds; maxT has no default
    data class Item(
        @SerializedName("minScore")
        var minScore: Long = 0L,
        @SerializedName("maxScore")
        var maxScore: Long = 0L,
        @SerializedName("minT")
        var minT: Long =0L,
        @SerializedName("maxT")
        var maxT: Long
    )
}
