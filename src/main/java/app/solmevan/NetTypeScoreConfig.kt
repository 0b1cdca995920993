/*
 * Gson-mapped configuration tree: each network type name holds score tables, one per total level
 * count, and each table pairs signal strength values with scores.
 */
package app.solmevan

import com.google.gson.annotations.SerializedName

/**
 * 把通讯方式、信号强度、及相对评分进行树结构的获取
 */
class NetTypeScoreConfig{
    /**
     * Starts empty, so when the JSON omits "data", Gson's use of the no-argument constructor
     * leaves an empty list rather than null.
     */
    @SerializedName("data")
    var data: ArrayList<Item> = ArrayList()

    // 这里是通信方式的名称以及如何与信号强度对应起来的评分
    data class Item(
        @SerializedName("netType")
        var netType: String = "",
        @SerializedName("scoreToSignalStrengths")
        var scoreToSignalStrengths: ArrayList<Score2SignalStrength> = ArrayList()
    )

    // 总的信号，可分为若干级别，并且为每个级别定义
    data class Score2SignalStrength(
        @SerializedName("totalLevel")
        var totalLevel: Int=0,

        @SerializedName("kvPair")
        var kvPair: ArrayList<KVPair> = ArrayList()

    )

    // value pair: 把信号强度，与相应的评分绑定起来
    data class KVPair(
        @SerializedName("signalStrength")
        var signalStrength: Int=0,

        @SerializedName("score")
        var score: Int=0
    )
}
