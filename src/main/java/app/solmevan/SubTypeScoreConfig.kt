/*
 * Gson-mapped list pairing integer scores with network subtype names.
 */
package app.solmevan

import com.google.gson.annotations.SerializedName

class SubTypeScoreConfig {
    @SerializedName("data")
    var data: ArrayList<Item> = arrayListOf()

    /**
     * netSubType defaults to null, leaving an entry built without it unnamed.
     */
    data class Item(
        @SerializedName("score")
        var score: Int = 0,
        @SerializedName("netSubType")
        var netSubType: String? = null
    )
}
