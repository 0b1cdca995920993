package solmevan

/** A range of network quality scores, from min (included) to max (excluded), that one grade covers. */
data class ScoreRange(val min: Double, val max: Double) {
    fun contains(score: Double): Boolean = score >= min && score < max
}
