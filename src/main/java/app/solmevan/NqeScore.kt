/*
 * Pairs a network ID with its score and weight; isMtmScore and source stay reassignable after
 * construction.
 */
package app.solmevan

data class NqeScore(
    var isMtmScore: Boolean = true,
    var source: String = "UNKNOWN",
    val networkId: String = "",
    val nqeScore: Double = 0.0,
    val weight: NqeScoreWeight = NqeScoreWeight(),
) : TimeStampHolder()
