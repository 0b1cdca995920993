/*
 * Gson-mapped score bands, each a minScore to maxScore pair tied to a level label.
 */
package app.solmevan

import com.google.gson.annotations.SerializedName

class ScoreLevelConfig {
    @SerializedName("data")
    var data: ArrayList<Item> = arrayListOf()

    /**
     * level defaults to null, so readers must handle unlabeled bands.
     */
    data class Item(
        @SerializedName("minScore")
        var minScore: Double = 0.0,
        @SerializedName("maxScore")
        var maxScore: Double = 0.0,
        @SerializedName("level")
        var level: String? = null
    )
}
